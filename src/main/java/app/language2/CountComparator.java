/*
 * Sorts map entries by count, highest first, as WordCounter's default order.
 */
package app.language2;

import java.util.Comparator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

// Orders entries by descending count.
public final class CountComparator<T> implements Comparator<Map.Entry<T, Integer>> {
    public static final CountComparator INSTANCE = new CountComparator();

    @Override
    public final int compare(Map.Entry<T, Integer> o1, Map.Entry<T, Integer> o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        // Counts 3 and 5 give 5 - 3 = 2, so the entry with 5 sorts first.
        return o2.getValue() - o1.getValue();
    }
}
