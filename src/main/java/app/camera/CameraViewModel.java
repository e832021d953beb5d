package app.camera;

import android.app.Application;

import app.util.SingleLiveEvent;

import kotlin.Unit;

/**
 * CameraViewModel is responsible for the capture and crop events of the camera view
 */
public final class CameraViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * Kept so that callers such as OpenCropLambda and ImageCapturedHandler can build navigators
     * from it.
     */
    public final Application application;

    public final SingleLiveEvent<Unit> captureEvent;

    public final SingleLiveEvent<Unit> cropEvent;

    /**
     * CameraViewModel is responsible for the capture and crop events of the camera view
     * @param app the application
     */
    public CameraViewModel(Application app) {
        super(app);

        application = app;

        // One event per action, so capture and crop can be observed separately.
        captureEvent = new SingleLiveEvent<>();
        cropEvent = new SingleLiveEvent<>();
    }
}
