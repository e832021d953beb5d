/*
 * Holds the six MaterialButton views of the crop layout as public final fields, so callers can
 * attach handlers to them directly. A concrete subclass such as CropBinding looks the views up and
 * passes them in a fixed order, and this class only stores them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCropBinding extends ViewDataBinding {
    public final com.google.android.material.button.MaterialButton clipImageButton;
    public final com.google.android.material.button.MaterialButton freeHandBorderButton;
    public final com.google.android.material.button.MaterialButton resetCropButton;
    public final com.google.android.material.button.MaterialButton rotateLeftButton;
    public final com.google.android.material.button.MaterialButton rotateRightButton;
    public final com.google.android.material.button.MaterialButton saveBitmapButton;

    /**
     * Of the nine views passed in, only the buttons are kept. The crop view and the seek bar serve
     * as arguments alone. Argument order must match this parameter list exactly, because most
     * arguments share the MaterialButton type and a swap would still compile.
     */
    public AbstractCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton clipImageButton
        , com.telbetix.whosthis.ui.crop.CropView drawMap
        , com.google.android.material.button.MaterialButton freeHandBorderButton
        , com.google.android.material.button.MaterialButton resetCropButton
        , com.google.android.material.button.MaterialButton rotateLeftButton
        , com.google.android.material.button.MaterialButton rotateRightButton
        , com.google.android.material.button.MaterialButton saveBitmapButton
        , android.widget.SeekBar zoomSeekbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clipImageButton = clipImageButton;
        this.freeHandBorderButton = freeHandBorderButton;
        this.resetCropButton = resetCropButton;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateRightButton = rotateRightButton;
        this.saveBitmapButton = saveBitmapButton;
    }
}
