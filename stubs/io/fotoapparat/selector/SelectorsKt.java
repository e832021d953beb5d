/* Stand-in for Fotoapparat's selectors (see io.fotoapparat.Fotoapparat): choose a value among those available. */
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

public final class SelectorsKt {
    private SelectorsKt() {
    }

    /** The value if the camera has it, else null. */
    public static <T> Function1<Iterable<? extends T>, T> single(T value) {
        return available -> {
            for (T item : available) {
                if (item.equals(value)) return item;
            }
            return null;
        };
    }

    /** The first selector's choice that is not null. */
    @SafeVarargs
    public static <T> Function1<Iterable<? extends T>, T> firstAvailable(Function1<Iterable<? extends T>, T>... selectors) {
        return available -> {
            for (Function1<Iterable<? extends T>, T> selector : selectors) {
                T chosen = selector.invoke(available);
                if (chosen != null) return chosen;
            }
            return null;
        };
    }
}
