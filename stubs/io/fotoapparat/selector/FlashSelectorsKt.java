/* Stand-in for Fotoapparat's flash selectors (see io.fotoapparat.Fotoapparat). */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;

import kotlin.jvm.functions.Function1;

public final class FlashSelectorsKt {
    private FlashSelectorsKt() {
    }

    public static Function1<Iterable<? extends Flash>, Flash> off() {
        return SelectorsKt.single(Flash.Off.INSTANCE);
    }

    public static Function1<Iterable<? extends Flash>, Flash> on() {
        return SelectorsKt.single(Flash.On.INSTANCE);
    }

    public static Function1<Iterable<? extends Flash>, Flash> autoFlash() {
        return SelectorsKt.single(Flash.Auto.INSTANCE);
    }

    public static Function1<Iterable<? extends Flash>, Flash> autoRedEye() {
        return SelectorsKt.single(Flash.AutoRedEye.INSTANCE);
    }

    public static Function1<Iterable<? extends Flash>, Flash> torch() {
        return SelectorsKt.single(Flash.Torch.INSTANCE);
    }
}
