package app.camera;

import android.content.Intent;

import androidx.navigation.ActivityNavigator;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.ui.camera.CameraActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * OpenCropLambda navigates again to the intent of the camera activity
 * when the decoding error dialog is dismissed
 */
public final class OpenCropLambda extends Lambda implements Function1 {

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
    public Object invoke(Object o) {
        // The dialog is only null-checked and is not used.
        Intrinsics.checkNotNullParameter((MaterialDialog) o, "it");

        CameraActivity activity = parent.parent.activity;
        CameraViewModel viewModel = activity.getViewModel();
        Intent intent = activity.getIntent();
        // Relaunches the camera activity with its own current intent and passes no extra bundle.
        ActivityNavigator navigator = new ActivityNavigator(viewModel.application);
        ActivityNavigator.Destination destination = new ActivityNavigator.Destination(new ActivityNavigator(viewModel.application));
        destination.setIntent(intent);
        navigator.navigate(destination, null, null, null);
        return Unit.INSTANCE;
    }
}
