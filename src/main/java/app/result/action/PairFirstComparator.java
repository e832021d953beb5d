/*
 * Orders Pair values by their first element read as a String; compareValues places null before any
 * non-null value.
 */
package app.result.action;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairFirstComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o, T o1) {
        return ComparisonsKt.compareValues((String) ((Pair) o).getFirst(), (String) ((Pair) o1).getFirst());
    }
}
