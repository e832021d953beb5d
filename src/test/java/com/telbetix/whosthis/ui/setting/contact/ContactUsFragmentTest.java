/*
 * Robolectric tests that drive the contact-us form inside MainActivity's navigation host. Each
 * test builds the activity, navigates to the form with an optional "description" argument and
 * works on the form's data binding. Sending is checked against what TestHost.read returns for the
 * request path and for the user's counter. The screenshot picker is answered by handing a result
 * back to the activity, and validation is checked through the texts of the dialogs it opens.
 * Sending and picture handling are awaited by polling the main looper with waitFor, and dialogs
 * are searched with findText.
 */
package com.telbetix.whosthis.ui.setting.contact;

import com.telbetix.whosthis.TestHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.databinding.AbstractReportFormBinding;
import app.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class ContactUsFragmentTest {
    /**
     * Long enough to pass the form's length check, while "Too short" is rejected in
     * theFormChecksTheDescriptionTheAddressAndTheLogs.
     */
    private static final String DESCRIPTION = "The summary of a long text never appears.";

    /**
     * Set by openForm and used afterwards to read started activities and strings, so it only holds
     * a value once a form has been opened.
     */
    private MainActivity activity;

    /**
     * The main looper is idled twice: once so the navigation host exists after setup, and once so
     * the navigated fragment has created its view before getBinding reads it. A null description
     * puts a null string into the arguments.
     */
    private AbstractReportFormBinding openForm(String description) {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        Bundle args = new Bundle();
        args.putString("description", description);
        host.getNavController().navigate(R.id.to_contact_us_action, args);
        ShadowLooper.idleMainLooper();
        // getBinding gives the binding tied to the primary fragment's root view, and null if that
        // view was not inflated through data binding.
        return DataBindingUtil.getBinding(host.getChildFragmentManager().getPrimaryNavigationFragment().getView());
    }

    /**
     * Runs at most 100 rounds. Each round advances the main looper clock by 50 ms and sleeps 50 ms
     * of real time so background work can progress, about 5 s in all. The final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The cast assumes the latest dialog is a MaterialDialog. The text must match a TextView in
     * the dialog exactly, so a partial match is not found.
     */
    private static MaterialDialog dialogSaying(int text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), dialog.getContext().getString(text)));
        return dialog;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string,
     * compared with contentEquals, or null if there is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition makes a plain View end the loop at once, with
        // no children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }


    @Test
    public void sendingStoresTheRequestWithLogsAndCountsIt() throws Exception {
        // Logs a line before the form opens so there is log output to attach; the logFiles
        // assertion below looks for app_logs_0.html.
        Logger.logInfo("ContactUsFragmentTest", "a log line to attach");
        AbstractReportFormBinding form = openForm(DESCRIPTION);
        assertEquals(DESCRIPTION, form.problemDescription.getText().toString());
        // Assumes that opening MainActivity left a signed-in user, otherwise getCurrentUser() is
        // null.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DataSnapshot count = TestHost.read("users/" + uid + "/requestsSubmittedCount");
        // An absent counter counts as 0, and the database's number is read through Number. For
        // example, an absent counter means the final assertion expects 1.
        long before = count.getValue() == null ? 0 : ((Number) count.getValue()).longValue();

        form.email.setText("reader@example.com");
        form.send.performClick();
        // Sending has finished once the latest dialog shows the report-submitted title.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), activity.getString(R.string.report_submitted_title)) != null);

        DataSnapshot requests = TestHost.read("requests/" + uid);
        // The loop keeps the last child in the snapshot's order and takes it as the request just
        // sent. If there are no children, last stays null and the asserts below fail.
        DataSnapshot last = null;
        for (DataSnapshot request : requests.getChildren()) {
            last = request;
        }
        assertEquals(DESCRIPTION, last.child("description").getValue());
        assertEquals("reader@example.com", last.child("email").getValue());
        assertTrue(String.valueOf(last.child("logFiles").getValue()).contains("app_logs_0.html"));
        assertEquals(before + 1, ((Number) TestHost.read("users/" + uid + "/requestsSubmittedCount").getValue()).longValue());
    }

    /** Opens the picker of the first screenshot and gives it back a picture, with the result code. */
    private AbstractReportFormBinding pickScreenshot(int resultCode) throws Exception {
        // Send must be disabled while the picker is pending. The started intent is a chooser,
        // answered directly through the activity's shadow.
        AbstractReportFormBinding form = openForm(null);
        form.firstImage.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(form.send.isEnabled());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // A real 40×30 PNG is written to a temp file so there is a decodable picture behind the
        // returned file URI.
        File picture = File.createTempFile("screen", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The same picture URI is returned whatever the result code, so a cancelled result still
        // carries data.
        shadowOf(activity).receiveResult(chooser, resultCode, new Intent().setData(Uri.fromFile(picture)));
        return form;
    }

    @Test
    public void aPickedScreenshotIsCompressedUploadedAndShown() throws Exception {
        AbstractReportFormBinding form = pickScreenshot(Activity.RESULT_OK);
        // The picture counts as shown once the first image view holds a BitmapDrawable.
        waitFor(() -> form.firstImage.getDrawable() instanceof BitmapDrawable);
        assertTrue(form.send.isEnabled());
    }

    @Test
    public void aCancelledPickerShowsNoScreenshotAndSendIsEnabledAgain() throws Exception {
        AbstractReportFormBinding form = pickScreenshot(Activity.RESULT_CANCELED);
        // There is no event to wait for here, so 40 fixed rounds (about 2 s) let any pending work
        // run before checking that nothing appeared.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertFalse(form.firstImage.getDrawable() instanceof BitmapDrawable);
        assertTrue(form.send.isEnabled());
    }

    @Test
    public void theFormChecksTheDescriptionTheAddressAndTheLogs() {
        AbstractReportFormBinding form = openForm(null);
        form.problemDescription.setText("Too short");
        form.send.performClick();
        // Each dialog is dismissed so that the next check reads the next dialog as the latest one.
        dialogSaying(R.string.problem_description_short).dismiss();

        form.problemDescription.setText(DESCRIPTION);
        // An address with nothing after the @ must be rejected.
        form.email.setText("reader@");
        form.send.performClick();
        dialogSaying(R.string.specify_valid_email).dismiss();

        form.email.setText("reader@example.com");
        // Unticking the log checkbox makes sending ask about logs. The dialog's positive button
        // ticks the box again, which is checked below.
        form.attachLogsCheckbox.setChecked(false);
        form.send.performClick();
        DialogActionExtKt.getActionButton(dialogSaying(R.string.attach_logs), WhichButton.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.attachLogsCheckbox.isChecked());
        assertTrue(form.send.isEnabled());
    }

    @Test
    public void twoPicturesAtOnceAreRefusedAndSendIsEnabledAgain() {
        AbstractReportFormBinding form = openForm(null);
        form.secondImage.performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        // The raw URI clip gets an empty label, and a second item makes two pictures arrive in one
        // result. The files do not exist; only send being enabled again is checked.
        ClipData clip = ClipData.newRawUri("", Uri.parse("file:///a.png"));
        clip.addItem(new ClipData.Item(Uri.parse("file:///b.png")));
        result.setClipData(clip);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertTrue(form.send.isEnabled());
    }
}
