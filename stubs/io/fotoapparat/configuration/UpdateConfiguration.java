/*
 * Stand-in for Fotoapparat's configuration update (see io.fotoapparat.Fotoapparat): of its settings the
 * stand-in camera has the flash mode; the others are taken and left unused.
 */
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;

import kotlin.jvm.functions.Function1;

public final class UpdateConfiguration {
    private final Function1<? super Iterable<? extends Flash>, ? extends Flash> flashMode;

    public UpdateConfiguration(Function1<? super Iterable<? extends Flash>, ? extends Flash> flashMode,
                               Function1<?, ?> focusMode, Function1<?, ?> jpegQuality,
                               Function1<?, ?> exposureCompensation, Object frameProcessor,
                               Function1<?, ?> previewFpsRange, Function1<?, ?> antiBandingMode,
                               Function1<?, ?> sensorSensitivity, Function1<?, ?> previewResolution,
                               Function1<?, ?> pictureResolution) {
        this.flashMode = flashMode;
    }

    public Function1<? super Iterable<? extends Flash>, ? extends Flash> getFlashMode() {
        return flashMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only the flash can be set here; the library's builder also sets focus, JPEG quality,
     * exposure, frame processor, resolutions and other settings.
     */
    public static final class Builder {
        private Function1<? super Iterable<? extends Flash>, ? extends Flash> flashMode;

        public Builder flash(Function1<? super Iterable<? extends Flash>, ? extends Flash> selector) {
            flashMode = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flashMode, null, null, null, null, null, null, null, null, null);
        }
    }
}
