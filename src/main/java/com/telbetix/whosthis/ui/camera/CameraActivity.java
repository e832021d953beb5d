package com.telbetix.whosthis.ui.camera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.telbetix.whosthis.R;

import app.camera.CameraViewModel;
import app.camera.FlashToggleListener;
import app.camera.ImageCapturedHandler;
import app.databinding.CameraBinding;

import io.fotoapparat.Fotoapparat;

import kotlin.Unit;

/**
 * Shows the camera preview. The primary button takes a picture (ImageCapturedHandler saves it and
 * opens the crop screen); the secondary button chooses the flash mode.
 */
public final class CameraActivity extends AppCompatActivity {

    /**
     * Set in onCreate; started and stopped with the activity.
     */
    public Fotoapparat fotoApparat;

    public CameraViewModel viewModel;

    public CameraBinding binding;

    public final CameraViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.camera_activity);
        viewModel = new ViewModelProvider(this).get(CameraViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setState(viewModel);
        fotoApparat = Fotoapparat.with(this).into(binding.cameraView).build();
        viewModel.captureEvent.observe(this, new CaptureButtonListener(this));
        viewModel.cropEvent.observe(this, new FlashButtonListener(this, binding));
    }

    @Override
    protected void onStart() {
        super.onStart();
        fotoApparat.start();
    }

    @Override
    protected void onStop() {
        fotoApparat.stop();
        super.onStop();
    }

    /**
     * Takes a picture on each capture event and hands the decoded bitmap to ImageCapturedHandler.
     */
    public static final class CaptureButtonListener implements Observer<Unit> {
        public final CameraActivity activity;

        public CaptureButtonListener(CameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(Unit unit) {
            activity.fotoApparat.takePicture().toBitmap().whenAvailable(new ImageCapturedHandler(this));
        }
    }

    /**
     * Offers the flash modes (on, auto, off) in a list dialog; FlashToggleListener applies the
     * choice to the camera and to the button icon.
     */
    public static final class FlashButtonListener implements Observer<Unit> {
        public final CameraActivity activity;
        public final CameraBinding viewHolder;

        public FlashButtonListener(CameraActivity activity, CameraBinding viewHolder) {
            this.activity = activity;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onChanged(Unit unit) {
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
            DialogListExtKt.listItems(dialog, R.array.flash_modes, null, null, false, new FlashToggleListener(this));
            dialog.show();
        }
    }
}
