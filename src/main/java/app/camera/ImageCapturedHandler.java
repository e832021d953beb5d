package app.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.logging.Logger;
import app.theme.AppUtilsKt;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.camera.CameraActivity;
import com.telbetix.whosthis.ui.crop.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.navigation.ActivityNavigator;

import io.fotoapparat.result.BitmapPhoto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * ImageCapturedHandler handles the captured photo: it shows an error dialog if the photo could
 * not be decoded, otherwise it saves the photo and opens the crop activity with its rotation
 */
public final class ImageCapturedHandler extends Lambda implements Function1 {

    /**
     * the capture button listener of the camera activity
     */
    public final CameraActivity.CaptureButtonListener parent;

    /**
     * ImageCapturedHandler handles the captured photo: it shows an error dialog if the photo could
     * not be decoded, otherwise it saves the photo and opens the crop activity with its rotation
     * @param parent the capture button listener of the camera activity
     */
    public ImageCapturedHandler(CameraActivity.CaptureButtonListener parent) {
        super(1);
        this.parent = parent;
    }

    /**
     * A null result means the capture could not be decoded. No file is written, and the user is
     * sent back through OpenCropLambda when the dialog is dismissed.
     */
    @Override
    public Object invoke(Object o) {
        BitmapPhoto result = (BitmapPhoto) o;
        if (result == null) {
            MaterialDialog dialog = new MaterialDialog(parent.activity,
                    MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.message(R.string.error_decoding_image, null, null);
            dialog.positiveButton(R.string.dismiss, null,
                    new OpenCropLambda(this));
            dialog.show();
        } else {
            StringBuilder stringBuilder = new StringBuilder("Image captured with size: ");
            // Size of the bitmap in memory, not of the saved file. Integer division by 1000, so
            // 12,000,000 bytes logs 12000 KB.
            stringBuilder.append(result.bitmap.getByteCount() / 1000);
            stringBuilder.append(" KB");
            Logger.logInfo("CameraActivity", stringBuilder.toString());

            CameraActivity activity = parent.activity;
            // One fixed path, so each capture overwrites the previous one.
            String fullPath = activity.getFilesDir().getAbsolutePath() + "/camera.bmp";
            Bitmap bitmap = result.bitmap;
            File file = new File(fullPath);
            if (!file.exists()) {
                // A failure here is only logged; the write below is still attempted.
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Logger.logError("CameraViewModel", String.valueOf(e.getMessage()));
                }
            }
            // Write errors are logged, and the crop screen is not opened on an unwritten file.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, AppUtilsKt.getBitmapCompressionQuality(), stream);
                stream.flush();
                stream.close();
            } catch (Exception e) {
                Logger.logError("TAG", "" + e.getMessage());
                return Unit.INSTANCE;
            }

            Bundle bundle = new Bundle();
            // The angle is stored negated, so 90 becomes -90. These keys must match the ones
            // CropActivityArgs.fromBundle reads.
            bundle.putInt("rotation", -result.rotationDegrees);
            bundle.putBoolean("is_camera_bitmap", true);

            CameraViewModel viewModel = activity.getViewModel();
            Intent intent = new Intent(activity, CropActivity.class);
            ActivityNavigator navigator = new ActivityNavigator(viewModel.application);
            ActivityNavigator.Destination destination = new ActivityNavigator.Destination(new ActivityNavigator(viewModel.application));
            destination.setIntent(intent);
            navigator.navigate(destination, bundle, null, null);
        }

        return Unit.INSTANCE;
    }

}
