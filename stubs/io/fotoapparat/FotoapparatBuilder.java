/* Stand-in for Fotoapparat's builder (see Fotoapparat). */
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.view.CameraView;

import kotlin.jvm.functions.Function1;

/**
 * Keeps only the view and the flash selector; the context is stored but never read, unlike the
 * library, which opens the camera with it.
 */
public class FotoapparatBuilder {
    private final Context context;
    private CameraView view;
    private Function1<? super Iterable<? extends Flash>, ? extends Flash> flashSelector;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraView view) {
        this.view = view;
        return this;
    }

    public FotoapparatBuilder flash(Function1<? super Iterable<? extends Flash>, ? extends Flash> selector) {
        flashSelector = selector;
        return this;
    }

    public Fotoapparat build() {
        if (view == null) throw new IllegalStateException("Camera view is not set");
        return new Fotoapparat(view, flashSelector);
    }
}
