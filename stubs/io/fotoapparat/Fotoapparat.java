/*
 * Stand-in for Fotoapparat (not served), a camera device: its "camera" takes the picture in the image file named
 * by system property camera.standin.picture (turned by camera.standin.rotation degrees, default 0); with no
 * such file, or one that can't be decoded, a photo result gives null, as a failed capture does.
 */
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class Fotoapparat {
    private static final List<Flash> FLASH_MODES = Arrays.asList(Flash.Off.INSTANCE, Flash.On.INSTANCE,
            Flash.Auto.INSTANCE, Flash.AutoRedEye.INSTANCE, Flash.Torch.INSTANCE);

    private final CameraView view;
    private Flash flash;
    private boolean started;

    Fotoapparat(CameraView view, Function1<? super Iterable<? extends Flash>, ? extends Flash> flashSelector) {
        this.view = view;
        this.flash = flashSelector != null ? flashSelector.invoke(FLASH_MODES) : Flash.Off.INSTANCE;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    public void start() {
        started = true;
        if (view != null) view.showPreview(true);
    }

    public void stop() {
        started = false;
        if (view != null) view.showPreview(false);
    }

    public PhotoResult takePicture() {
        if (!started) throw new IllegalStateException("Camera is not started");
        return PhotoResult.fromPictureFile(System.getProperty("camera.standin.picture"),
                Integer.getInteger("camera.standin.rotation", 0));
    }

    /** Applies the new flash mode (the selector's choice among the modes this camera has). */
    public void updateConfiguration(UpdateConfiguration configuration) {
        if (configuration.getFlashMode() != null) {
            Flash selected = configuration.getFlashMode().invoke(FLASH_MODES);
            if (selected != null) flash = selected;
        }
    }

    public Flash getFlash() {
        return flash;
    }
}
