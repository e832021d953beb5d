package app.camera;

import android.content.Intent;

import c.a.a.f_2;

import com.telbetix.whosthis.ui.camera.CameraActivity;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * OpenCropLambda navigates again to the intent of the camera activity
 * when the decoding error dialog is dismissed
 */
public final class OpenCropLambda extends k implements l {

    /**
     * the parent image captured handler
     */
    public final ImageCapturedHandler parent;

    /**
     * OpenCropLambda navigates again to the intent of the camera activity
     * when the decoding error dialog is dismissed
     * @param parent the parent image captured handler
     */
    public OpenCropLambda(ImageCapturedHandler parent) {
        // The 1 matches the single argument f receives.
        super(1);
        this.parent = parent;
    }

    @Override
    public Object f(Object o) {
        // The dialog is only null-checked and is not used.
        j.e((f_2) o, "it");

        CameraActivity activity = parent.parent.activity;
        CameraViewModel viewModel = activity.getViewModel();
        Intent intent = activity.getIntent();
        // Relaunches the camera activity with its own current intent and passes no extra bundle.
        s.t.a navigator = new s.t.a(viewModel.application);
        s.t.a.a_2 destination = new s.t.a.a_2(new s.t.a(viewModel.application));
        destination.p = intent;
        navigator.f(destination, null, null, null);
        return m.a;
    }
}
