/*
 * Checks the FAB sheet's gallery label. With storage permission granted, a click starts an image
 * picker for a result. The setup opens the picker and keeps its request, so each test can feed a
 * result back through receiveResult. A picked image starts CropActivity with that image's uri,
 * while a cancelled pick starts nothing and shows no further dialog.
 */
package com.telbetix.whosthis.ui.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.databinding.DataBindingUtil;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.ui.crop.CropActivity;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.databinding.MainBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private MainActivity activity;
    /**
     * The picker request recorded in setup. Its intent is handed back to receiveResult so that the
     * result reaches the activity's handler for that request.
     */
    private ShadowActivity.IntentForResult picker;

    /** The FAB sheet's gallery label, with the storage permission given: the image picker opens. */
    @Before
    public void openPicker() throws ReflectiveOperationException {
        TestHost.freshViewModels();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        // The sheet's data binding gives direct access to its gallery label.
        MainBinding sheet = DataBindingUtil.findBinding(activity.findViewById(R.id.fab_sheet));
        sheet.galleryLabel.performClick();
        ShadowLooper.idleMainLooper();
        picker = shadowOf(activity).getNextStartedActivityForResult();
        // Clears the recorded starts, so the tests see only the activities started in answer to
        // the result.
        shadowOf(activity).clearNextStartedActivities();
        // The started intent carries the picker request in EXTRA_INTENT, and that request asks for
        // any image type.
        assertEquals("image/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void pickedImageOpensTheCropScreen() {
        Uri image = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK carries the image uri as its data, and the crop screen receives the same uri
        // under bitmap_uri_to_crop.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(image, crop.getParcelableExtra("bitmap_uri_to_crop"));
    }

    @Test
    public void cancelledPickShowsNothing() {
        // The count is taken before the result, so any dialog shown on cancel would raise it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
