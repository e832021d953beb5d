/* Stand-in for Fotoapparat's camera view (see io.fotoapparat.Fotoapparat): dark while the camera runs. */
package io.fotoapparat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPreview(boolean running) {
        setBackgroundColor(running ? Color.BLACK : Color.TRANSPARENT);
    }
}
