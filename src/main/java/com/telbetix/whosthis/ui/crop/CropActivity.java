/*
 * Turns a captured or picked image into text for the main screen. onCreate decodes the bitmap,
 * hands it to the CropView and wires the edit buttons; Continue captures the view's cropped bitmap
 * and sends it down one of two paths. The server path writes crop.jpg, raises the shared
 * pendingFileUpload flag on EntryFragment and opens the main screen at once. The on-device path
 * waits for the recognizer, whose outcome comes back through viewModel.resultEvent. Success on
 * either path ends in openMainActivity, which finishes this activity; failures end in showError.
 */
package com.telbetix.whosthis.ui.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActivityNavigator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;
import com.telbetix.whosthis.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.analytics.ImageEditAction;
import app.crop.CropActivityArgs;
import app.crop.CropFinishHandler;
import app.crop.CropViewModel;
import app.databinding.AbstractCropBinding;
import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.util.UriBitmapCompressor;

import kotlin.Pair;

/**
 * Shows the captured or picked image in a CropView. The buttons rotate, switch between the
 * rectangle and free-hand crop, reset, and continue: the cropped image then goes either to the
 * server's OCR (setting "OCR_ONLINE_ENABLED": its file is handed on as file_path) or to the
 * on-device text recognizer (its text is handed on as ocr_text), and the main screen opens.
 */
public final class CropActivity extends AppCompatActivity {
    /**
     * Tag for Logger entries from the file write and from the recognizer.
     */
    private static final String TAG = "CropActivity";

    public AbstractCropBinding binding;
    public CropView drawMap;
    public SeekBar zoomSeekbar;
    public CropViewModel viewModel;
    public CropActivityArgs args;
    public Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.crop_activity);
        // The binding keeps only the buttons; the crop view and the zoom bar are looked up.
        drawMap = findViewById(R.id.drawMap);
        zoomSeekbar = findViewById(R.id.zoom_seekbar);
        viewModel = new ViewModelProvider(this).get(CropViewModel.class);
        Bundle extras = getIntent().getExtras();
        // An intent without extras gets an empty bundle, so fromBundle is never handed null.
        args = CropActivityArgs.fromBundle(extras != null ? extras : new Bundle());

        // Camera pictures are read back from camera.bmp in the app's files directory; other images
        // come from the URI through UriBitmapCompressor, with args.rotation passed along. If
        // neither case holds, bitmap stays null.
        if (args.isCameraBitmap) {
            bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/camera.bmp");
        } else if (args.bitmapUriToCrop != null) {
            // mask 12: the default maximum width and height
            bitmap = new UriBitmapCompressor(getApplication(), args.bitmapUriToCrop, 0, 0,
                    args.rotation, 12).decodeBitmap();
        }
        // Decoding failed or there was no source: the error dialog is shown and no listener is
        // attached, so the edit buttons do nothing.
        if (bitmap == null) {
            showError(getString(R.string.error_decoding_image));
            return;
        }
        // A final local is captured, so the provider keeps returning this bitmap even if the field
        // is reassigned later.
        final Bitmap image = bitmap;
        drawMap.setBitmapProvider(() -> image);
        // Only camera pictures start rotated in the view; URI images already had the rotation
        // handed to the compressor.
        if (args.isCameraBitmap) {
            drawMap.setCameraRotation(args.rotation);
        }

        // Each tap turns the view 90 degrees from its current angle and the angle is not wrapped,
        // so three left taps from 0 give -270.
        binding.rotateLeftButton.setOnClickListener(v -> {
            AppUtilsKt.logCropAction(ImageEditAction.ROTATE_LEFT);
            drawMap.setCameraRotation(drawMap.getCameraRotation() - 90f);
        });
        binding.rotateRightButton.setOnClickListener(v -> {
            AppUtilsKt.logCropAction(ImageEditAction.ROTATE_RIGHT);
            drawMap.setCameraRotation(drawMap.getCameraRotation() + 90f);
        });
        binding.clipImageButton.setOnClickListener(v -> {
            AppUtilsKt.logCropAction(ImageEditAction.CROP_BORDER_CLICK);
            drawMap.setDrawMode(CropView.CropMode.CLIP);
        });
        binding.freeHandBorderButton.setOnClickListener(v -> {
            AppUtilsKt.logCropAction(ImageEditAction.CROP_LASSO_CLICK);
            drawMap.setDrawMode(CropView.CropMode.FREE_HAND);
        });
        // Reset clears the lasso path, returns to rectangle mode and restores the starting angle:
        // args.rotation for camera pictures, 0 for others. Example: a camera picture at 90 turned
        // right twice reaches 270 and resets to 90.
        binding.resetCropButton.setOnClickListener(v -> {
            AppUtilsKt.logCropAction(ImageEditAction.RESET);
            drawMap.setFreeHandPath(new android.graphics.Path());
            drawMap.setDrawMode(CropView.CropMode.CLIP);
            drawMap.setCameraRotation(args.isCameraBitmap ? args.rotation : 0f);
        });
        zoomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress when the finger touched the bar, compared on release to log the direction.
            private int start;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zoom follows every change, including changes not made by the user.
                drawMap.setZoomLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                start = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // An unchanged position counts as zoom in: 30 to 30 logs ZOOM_IN, 50 to 20 logs
                // ZOOM_OUT.
                AppUtilsKt.logCropAction(seekBar.getProgress() >= start ? ImageEditAction.ZOOM_IN : ImageEditAction.ZOOM_OUT);
            }
        });
        binding.saveBitmapButton.setOnClickListener(v -> {
            AppUtilsKt.logCropAction(ImageEditAction.CONTINUE);
            // Disabled so a second tap cannot start another recognition; the resultEvent observer
            // or a failed write in handToServer enables it again, and a successful server path
            // finishes the activity instead.
            binding.saveBitmapButton.setEnabled(false);
            // Outside the crop frame is painted black before the view is captured.
            drawMap.setOnContinueClick(true);
            Bitmap cropped = drawMap.getBitmapFromCanvas();
            // The flag is cleared right after the capture so the view draws normally again if the
            // screen stays open.
            drawMap.setOnContinueClick(false);
            if (AppUtilsKt.getBooleanPref(this, "OCR_ONLINE_ENABLED")) {
                handToServer(cropped);
            } else {
                recognizeOnDevice(cropped);
            }
        });

        // Only the on-device path posts here. A success opens the main screen with the recognized
        // text and no file_path; a failure shows the message, with Continue usable again for
        // another try.
        viewModel.resultEvent.observe(this, new Observer<Pair<Boolean, String>>() {
            @Override
            public void onChanged(Pair<Boolean, String> result) {
                binding.saveBitmapButton.setEnabled(true);
                if (result.getFirst()) {
                    openMainActivity(result.getSecond(), null);
                } else {
                    showError(result.getSecond());
                }
            }
        });
    }

    /**
     * The cropped image is saved as a JPEG and handed on as a file for the server's OCR. The
     * entry screen sends it to analysis once it opens (pendingFileUpload).
     */
    private void handToServer(Bitmap cropped) {
        // Each crop overwrites the same crop.jpg in the files directory.
        File file = new File(getFilesDir(), "crop.jpg");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, AppUtilsKt.getBitmapCompressionQuality(), stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            Logger.logException(TAG, e);
            // A failed write re-enables Continue, shows the exception message ("null" when it has
            // none) and stays on this screen without navigating.
            binding.saveBitmapButton.setEnabled(true);
            showError(String.valueOf(e.getMessage()));
            return;
        }
        // Set on the shared static state before navigating, so the flag is already raised when the
        // entry screen opens.
        EntryFragment.spellCheckState.pendingFileUpload = true;
        // "TEXT" stands for the text the server will read; the entry field stays empty.
        openMainActivity("TEXT", file.getAbsolutePath());
    }

    private void recognizeOnDevice(Bitmap cropped) {
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(cropped);
        // The recognizer's listeners run later; both outcomes are posted to resultEvent so the
        // observer in onCreate handles them in one place.
        FirebaseVision.getInstance().getOnDeviceTextRecognizer().processImage(image)
                .addOnSuccessListener(visionText -> {
                    String text = visionText.getText();
                    // Text that is null or only whitespace, such as a lone newline, counts as a
                    // failure with the decoding error message.
                    if (text == null || text.trim().isEmpty()) {
                        viewModel.resultEvent.setValue(new Pair<>(false, getString(R.string.error_decoding_image)));
                    } else {
                        viewModel.resultEvent.setValue(new Pair<>(true, text));
                    }
                })
                .addOnFailureListener(e -> {
                    Logger.logException(TAG, e);
                    viewModel.resultEvent.setValue(new Pair<>(false, String.valueOf(e.getMessage())));
                });
    }

    /**
     * Builds the extras for MainActivity: ocr_text always, file_path only on the server path.
     */
    private void openMainActivity(String ocrText, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("ocr_text", ocrText);
        if (filePath != null) {
            bundle.putString("file_path", filePath);
        }
        // CLEAR_TOP with NEW_TASK asks for an existing MainActivity to come to the front with the
        // activities above it removed; finish then drops this screen so Back does not return to
        // the crop.
        ActivityNavigator.Extras extras = new ActivityNavigator.Extras.Builder()
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).build();
        viewModel.navigateToActivity(new Intent(this, MainActivity.class), bundle, extras);
        finish();
    }

    private void showError(String message) {
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.error_loading_image, null);
        dialog.message(null, message, null);
        // Not cancelable: the only way out is the dismiss button, which runs CropFinishHandler
        // with this activity.
        dialog.cancelable(false);
        dialog.positiveButton(R.string.dismiss, null, new CropFinishHandler(this));
        dialog.show();
    }
}
