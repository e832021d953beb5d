/*
 * Counts occurrences of elements in a HashMap and tracks the sum of all added values; results come
 * out ordered by count, highest first.
 */
package app.language2;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WordCounter<T> {
    public final Comparator<Map.Entry<T, Integer>> sortComparator;
    public final Map<T, Integer> counts;
    public int totalCount;

    /**
     * Each element of the iterable is added with a count of 1.
     */
    public WordCounter(Iterable<? extends T> itr) {
        Intrinsics.checkNotNullParameter(itr, "itr");
        counts = new HashMap<>();
        sortComparator = CountComparator.INSTANCE;
        for (T str : itr)
            add((T) str, 1);
    }

    public WordCounter() {
        counts = new HashMap<>();
        sortComparator = CountComparator.INSTANCE;
    }

    public final List<Map.Entry<T, Integer>> getSortedEntries() {
        // Copies the entries so that sorting leaves the map alone; the returned list cannot be
        // modified.
        List<Map.Entry<T, Integer>> all = new ArrayList<>(counts.entrySet());
        Collections.sort(all, sortComparator);
        List<Map.Entry<T, Integer>> unmodifiableList = Collections.unmodifiableList(all);
        Intrinsics.checkNotNullExpressionValue(unmodifiableList,
                "Collections.unmodifiableList(all)");
        return unmodifiableList;
    }

    public final List<T> getTopWords(int size) {
        // With counts a=3, c=2, b=1 and size 5, size becomes 3 and the result is [a, c, b]; equal
        // counts keep the map's iteration order, since the sort is stable.
        List<Map.Entry<T, Integer>> sortedEntries = getSortedEntries();
        // Clamp to the number of entries so that subList stays in range.
        size = Math.min(size, counts.size());
        List<T> result = new ArrayList<>(size);
        for (Map.Entry<T, Integer> element : sortedEntries.subList(0, size))
            result.add(element.getKey());
        List<T> unmodifiableList = Collections.unmodifiableList(result);
        Intrinsics.checkNotNullExpressionValue(unmodifiableList,
                "Collections.unmodifiableList(result)");
        return unmodifiableList;
    }

    public final void add(T element, int value) {
        // Elements whose string form is empty are ignored and do not change totalCount.
        if (TextUtils.isEmpty(String.valueOf(element)))
            return;

        Map<T, Integer> dom;
        int param;
        if (counts.containsKey(element)) {
            dom = counts;
            Integer integer = counts.get(element);
            Intrinsics.checkNotNull(integer);
            param = integer + value;
        } else {
            dom = counts;
            param = value;
        }
        dom.put(element, param);
        // totalCount grows by value on every accepted add, so it equals the sum of all counts.
        totalCount += value;
    }
}
