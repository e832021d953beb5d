/*
 * Robolectric tests of CropActivity from both of its inputs: a gallery picture given as a content
 * Uri in bitmap_uri_to_crop, and a camera picture saved as camera.bmp and flagged with
 * is_camera_bitmap and a rotation. They check what the crop screen opens. With the
 * OCR_ONLINE_ENABLED preference off it opens MainActivity with the recognised ocr_text. With it
 * on, MainActivity receives a file_path and navigates to tap_des with that path. The view model
 * factory is reset before each test and the preference is turned off after each test. The tests
 * whose pixels matter run in native graphics mode.
 */
package com.telbetix.whosthis.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.theme.AppUtilsKt;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    /**
     * JUnit creates a new instance for each test, so this field always holds the current test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshViewModels() throws ReflectiveOperationException {
        TestHost.freshViewModels();
    }

    @After
    public void onDevice() {
        // Turning the preference off after each test keeps the online test's setting out of the
        // others.
        AppUtilsKt.saveBooleanPref(app, "OCR_ONLINE_ENABLED", false);
    }

    /** A picture of a printed line. */
    private static Bitmap picture() {
        // The picture is 640 by 600 and white, with 48 px text whose baseline starts at (150,
        // 320).
        Bitmap picture = Bitmap.createBitmap(640, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        canvas.drawText("HELLO WORLD", 150, 320, paint);
        return picture;
    }

    /** The crop screen, continued as the user would; gives the screen it opens. */
    private Intent cropAndContinue(Intent intent) throws Exception {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        activity.findViewById(R.id.saveBitmapToFile).performClick();
        // Polls up to 300 times at 100 ms, about 30 seconds, and returns the first started
        // activity. If none starts, the test fails with AssertionError.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        throw new AssertionError("the crop screen did not continue");
    }

    /** The crop screen of the picture picked from the gallery. */
    private Intent pickedPicture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver calls the supplier on every open, so each read gets a fresh
        // stream of the same PNG bytes.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        return new Intent(app, CropActivity.class).putExtra("bitmap_uri_to_crop", picked);
    }

    /**
     * Native graphics mode makes drawText put real pixels into the picture, so there is text for
     * on-device recognition to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedImageIsRecognisedOnTheDevice() throws Exception {
        Intent main = cropAndContinue(pickedPicture());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("HELLO WORLD", main.getStringExtra("ocr_text"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWideImageTallerThanTheViewIsScaledIntoIt() {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, pickedPicture()).setup().get();
        CropView view = activity.findViewById(R.id.drawMap);
        Bitmap image = view.bitmapProvider.getBitmap();
        // Wider than the image, and not as high
        view.layout(0, 0, image.getWidth() + 40, image.getHeight() / 2);
        // cropRect is read after one draw into an off-screen bitmap of the view's size, and it
        // must lie within the view's bounds.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(view.cropRect.toString(), view.cropRect.top >= 0 && view.cropRect.bottom <= view.getHeight());
        assertTrue(view.cropRect.toString(), view.cropRect.left >= 0 && view.cropRect.right <= view.getWidth());
    }

    @Test
    public void pickedImageThatCannotBeReadShowsTheErrorAndCloses() {
        // Nothing is registered for this Uri, so reading it fails and the error dialog already
        // shows once setup is done.
        Uri unreadable = Uri.parse("content://media/external/images/media/9");
        Intent intent = new Intent(app, CropActivity.class).putExtra("bitmap_uri_to_crop", unreadable);
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        assertEquals(activity.getString(R.string.error_decoding_image), message.getText().toString());
        dialog.findViewById(com.afollestad.materialdialogs.R.id.md_button_positive).performClick();
        // The positive button must finish the activity.
        assertTrue(activity.isFinishing());
    }

    /** The camera's picture, as ImageCapturedHandler saves it, for the crop screen. */
    private Intent cameraPicture() throws Exception {
        // The bytes are JPEG at quality 90 even though the file is named camera.bmp.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "camera.bmp"))) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent(app, CropActivity.class).putExtra("is_camera_bitmap", true).putExtra("rotation", -90);
    }

    @Test
    public void buttonsTurnAndSwitchTheCropAndResetUndoesThem() throws Exception {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, cameraPicture()).setup().get();
        CropView view = activity.findViewById(R.id.drawMap);
        assertEquals(-90f, view.getCameraRotation(), 0f);

        // One press of rotate right turns -90 into 0, so each press is one 90 degree step. Reset
        // then brings back both the starting rotation and the CLIP mode.
        activity.findViewById(R.id.rotateRightBtn).performClick();
        activity.findViewById(R.id.freeHandBorderBtn).performClick();
        assertEquals(0f, view.getCameraRotation(), 0f);
        assertEquals(CropView.CropMode.FREE_HAND, view.getDrawMode());
        activity.findViewById(R.id.resetCrop).performClick();
        assertEquals(-90f, view.getCameraRotation(), 0f);
        assertEquals(CropView.CropMode.CLIP, view.getDrawMode());
    }

    @Test
    public void cameraPictureGoesToTheServerWhenOcrIsOnline() throws Exception {
        // With this preference on, the crop screen passes a file_path instead of ocr_text.
        AppUtilsKt.saveBooleanPref(app, "OCR_ONLINE_ENABLED", true);
        Intent main = cropAndContinue(cameraPicture());
        String filePath = main.getStringExtra("file_path");
        assertTrue(new File(filePath).length() > 0);

        // TestHost.startServer binds the port taken from the wservice_v2_url setting and may wait
        // while another run holds that port.
        StandInServer server = TestHost.startServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // Idling one second of looper time gives MainActivity the chance to navigate before
            // the destination is checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            NavController nav = ((NavHostFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.my_nav_host_fragment)).getNavController();
            assertEquals(R.id.tap_des, nav.getCurrentDestination().getId());
            assertEquals(filePath, nav.getCurrentBackStackEntry().getArguments().getString("text"));
            assertEquals("FILE", nav.getCurrentBackStackEntry().getArguments().getString("resource_type"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }
}
