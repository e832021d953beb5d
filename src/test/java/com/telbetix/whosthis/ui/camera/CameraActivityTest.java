/*
 * Robolectric tests of CameraActivity's capture and flash controls. Capturing with a picture file
 * named in the camera.standin.picture property must save camera.bmp and open CropActivity with
 * is_camera_bitmap set. Capturing without that property must show the decoding error dialog, whose
 * positive button starts CameraActivity again. Choosing a flash item must change fotoApparat's
 * flash. Before each test the view model factory is reset, and after each test the property is
 * cleared, so that no test inherits another's application or picture.
 */
package com.telbetix.whosthis.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.crop.CropActivity;

import io.fotoapparat.parameter.Flash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Before
    public void freshViewModels() throws ReflectiveOperationException {
        // Resetting before each test keeps this activity's view models from reaching an earlier
        // test's application.
        TestHost.freshViewModels();
    }

    @After
    public void noPicture() {
        // Clearing the property after the picture test leaves
        // noPictureShowsTheErrorAndReopensTheCamera with no picture set.
        System.clearProperty("camera.standin.picture");
    }

    /** Presses the capture button; gives the screen opened, or null once a dialog shows. */
    private static Intent capture(CameraActivity activity) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about 5 seconds. It returns the first started activity,
        // or null once a dialog shows or time runs out. getNextStartedActivity removes the intent
        // it returns.
        activity.findViewById(R.id.capture_button).performClick();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null || ShadowDialog.getLatestDialog() != null) return next;
        }
        return null;
    }

    @Test
    public void capturedPictureIsSavedAndOpensTheCropScreen() throws Exception {
        // The picture is a 64 by 48 white PNG written to a temp file.
        File picture = File.createTempFile("picture", ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.standin.picture", picture.getPath());
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        Intent crop = capture(activity);
        assertNotNull(crop);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getBooleanExtra("is_camera_bitmap", false));
        // The saved camera.bmp in the files directory must not be empty.
        assertTrue(new File(activity.getFilesDir(), "camera.bmp").length() > 0);
    }

    @Test
    public void noPictureShowsTheErrorAndReopensTheCamera() throws Exception {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        assertNull(capture(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message and button ids come from the material dialogs library that builds the
        // dialog.
        TextView message = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
        assertEquals(activity.getString(R.string.error_decoding_image), message.getText().toString());
        dialog.findViewById(com.afollestad.materialdialogs.R.id.md_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        // The earlier capture consumed no intent, because it returned null, so the next started
        // activity is the one started by the positive button.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), again.getComponent().getClassName());
    }

    /** Picks the item of the flash dialog: on, auto, off. */
    private static void chooseFlash(CameraActivity activity, int item) {
        activity.findViewById(R.id.flash_button).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's list has no item views until it has been measured and laid out. The fixed
        // 300 by 600 size gives it room for every item, so getChildAt finds the requested one.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_recyclerview_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        list.getChildAt(item).performClick();
    }

    @Test
    public void flashChoiceChangesTheCameraFlash() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        // Item 0 is on and item 2 is off, in the order given in chooseFlash's comment.
        chooseFlash(activity, 0);
        assertEquals(Flash.On.INSTANCE, activity.fotoApparat.getFlash());
        chooseFlash(activity, 2);
        assertEquals(Flash.Off.INSTANCE, activity.fotoApparat.getFlash());
    }
}
