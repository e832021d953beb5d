/*
 * Implements a one-argument function that fills the canvas it receives with the shadowPaint of the
 * CropView held in view. CropView clips the canvas before calling it, so only the area outside the
 * crop shape is shaded. invoke reads only mode and view.
 */
package com.telbetix.whosthis.ui.crop;

import android.graphics.Canvas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills a (clipped) canvas with the shadow paint of a {@link CropView}.
 */
public final class CropOverlayDrawer extends Lambda implements Function1 {
    public final int mode;
    public final float centerX;
    public final float centerY;
    public final Object view;
    public final Object frame;


    public CropOverlayDrawer(int mode, float centerX, float centerY, Object view, Object frame) {
        // The arity of 1 matches Function1, whose invoke takes one argument, the Canvas.
        super(1);
        this.mode = mode;
        this.centerX = centerX;
        this.centerY = centerY;
        this.view = view;
        this.frame = frame;
    }

    @Override
    public final Object invoke(Object obj) {
        // CropView passes 0 for the rectangle clip and 1 for the freehand path; both branches do
        // the same fill.
        switch (this.mode) {
            case 0:
                Canvas canvas = (Canvas) obj;
                canvas.drawPaint(((CropView) this.view).shadowPaint);
                return Unit.INSTANCE;
            case 1:
                Canvas canvas2 = (Canvas) obj;
                canvas2.drawPaint(((CropView) this.view).shadowPaint);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
