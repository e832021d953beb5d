/*
 * Drives MainActivity under Robolectric with EntryFragment as its start screen and checks what the
 * entry screen does: it analyses text, rejects text that is too short, cuts text over one of two
 * length caps through a dialog, clears the text area, takes text handed in by another app, runs
 * the first-run consent and guidance, and opens the camera from the FAB sheet's camera label.
 * Every test builds the activity through start. Unless it is a first run, start marks consent and
 * guidance as already done, so neither one blocks the screen. The helpers click a view or a dialog
 * button and then idle the main looper, so posted work, navigation and dialogs are finished before
 * the test asserts. The static spell-check state is reset before each test, and a server that a
 * test started is stopped after it.
 */
package com.telbetix.whosthis.ui.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.model.UserObject;
import com.telbetix.whosthis.ui.camera.CameraActivity;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.theme.AppUtilsKt;
import standin.server.StandInServer;

/** The entry screen's jobs, as MainActivity hosts EntryFragment. */
@RunWith(RobolectricTestRunner.class)
public class EntryFragmentTest {
    /**
     * Set by start and read by every view helper; each test builds its own activity.
     */
    private MainActivity activity;
    /**
     * Only the analysis test starts a server, so this stays null in the other tests.
     */
    private StandInServer server;

    @Before
    public void resetEntryState() {
        // Robolectric keeps static state between tests; the entry screen keeps its text in one.
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(null, "", new ArrayList<>(), false);
    }

    @After
    public void stopServer() {
        // Null in every test that never starts a server.
        if (server != null) server.stop();
    }

    /**
     * With firstRun true, neither preference is written, so the activity shows the consent dialog
     * and then the guidance. With false, both flags are saved before the activity is built, which
     * is when the screen reads them.
     */
    private MainActivity start(Intent intent, boolean firstRun) {
        if (!firstRun) {
            AppUtilsKt.saveBooleanPref(RuntimeEnvironment.getApplication(), "consent_accepted", true);
            AppUtilsKt.saveBooleanPref(RuntimeEnvironment.getApplication(), "entry_guidance_shown_v2", true);
        }
        // setup takes the activity through create, start and resume, so the navigation host and
        // its EntryFragment exist. Idling for a second also covers the half-second delay before
        // the entry screen takes its text.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private EditText textArea() {
        return activity.findViewById(R.id.text_area);
    }

    /**
     * Idles after the click so that click handlers, navigation and any dialog have run before the
     * caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Walks every dialog Robolectric recorded and keeps the last MaterialDialog still showing, so
     * a dialog dismissed earlier in the test is skipped. Fails the test when none is showing.
     */
    private static MaterialDialog latestDialog() {
        MaterialDialog showing = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()) showing = (MaterialDialog) dialog;
        }
        assertNotNull(showing);
        return showing;
    }

    private static String title(MaterialDialog dialog) {
        // Reads the title through the dialog library's own title view id.
        return ((TextView) dialog.getView().findViewById(com.afollestad.materialdialogs.R.id.md_text_title)).getText().toString();
    }

    private static void press(MaterialDialog dialog, WhichButton button) {
        // getActionButton looks up the dialog's button for the given WhichButton. The idle lets
        // that button's callback finish.
        DialogActionExtKt.getActionButton(dialog, button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Builds text of exactly length characters by repeating a 24-character phrase that holds a
     * phone number and cutting the tail. For example, repeat(30) is the phrase once plus "Call m".
     * The same length always yields the same text, so repeat(5000) equals repeat(5001) without its
     * last character.
     */
    private static String repeat(int length) {
        StringBuilder text = new StringBuilder();
        while (text.length() < length) text.append("Call me at +1 555 0100. ");
        return text.substring(0, length);
    }

    @Test
    public void analyzeOpensTheResultScreenWithItsTabs() throws Exception {
        // Started before the activity, so the analysis has a backend to reach.
        server = TestHost.startServer();
        start(new Intent(Intent.ACTION_MAIN), false);
        // The search button is disabled while the text area is empty and becomes enabled once text
        // is set.
        assertFalse(activity.findViewById(R.id.search_button).isEnabled());

        textArea().setText("Call me at +1 555 0100 tomorrow.");
        assertTrue(activity.findViewById(R.id.search_button).isEnabled());
        click(R.id.search_button);

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        // tap_des is the result screen. Its primary fragment holds a view pager with two tabs, and
        // the first tab is titled highlights.
        assertEquals(R.id.tap_des, host.getNavController().getCurrentDestination().getId());
        ViewPager pager = host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.highlights), pager.getAdapter().getPageTitle(0));
        // The result screen hides the add-source FAB and shows the actions FAB.
        assertEquals(View.GONE, activity.findViewById(R.id.entry_fab).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actions_fab).getVisibility());
    }

    @Test
    public void tenCharactersOrFewerGetTheFillSomeTextToast() {
        start(new Intent(Intent.ACTION_MAIN), false);
        // These are ten characters padded with spaces. The toast still shows and navigation stays
        // on entry_des, so the check counts the text without its surrounding spaces.
        textArea().setText("  0123456789  ");
        click(R.id.search_button);

        assertEquals(activity.getString(R.string.fill_some_text), ShadowToast.getTextOfLatestToast());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        assertEquals(R.id.entry_des, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void textOverTheFreeCapIsCutByShortenText() {
        start(new Intent(Intent.ACTION_MAIN), false);
        // A user past the free documents limit (Remote Config upload_limit 10) gets upload_document_size.
        HashMap<String, String> documents = new HashMap<>();
        // Ten stored documents put this user at the limit, so the smaller cap applies.
        for (int i = 0; i < 10; i++) documents.put("doc" + i, "text");
        UserObject user = new UserObject();
        user.setDocuments(documents);
        // The user set on the activity's user model decides which cap the entry screen applies.
        activity.userModel.getUserObject().setValue(user);
        // This is one character over the 5000 cap. Pressing the positive button of the
        // text_length_long dialog keeps the first 5000 characters, which is exactly repeat(5000).
        textArea().setText(repeat(5001));
        click(R.id.search_button);

        MaterialDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.text_length_long_title), title(dialog));
        press(dialog, WhichButton.POSITIVE);
        assertEquals(repeat(5000), textArea().getText().toString());
    }

    @Test
    public void textOverTheNoLimitsCapGetsItsOwnDialog() {
        start(new Intent(Intent.ACTION_MAIN), false);
        // A user with no documents yet may use the app without limits: upload_document_size_no_limits.
        activity.userModel.getUserObject().setValue(new UserObject());
        // 50001 characters is one past that cap. After the positive button is pressed, the area
        // holds exactly 50000.
        textArea().setText(repeat(50001));
        click(R.id.search_button);

        MaterialDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.text_length_long_no_limits_title), title(dialog));
        press(dialog, WhichButton.POSITIVE);
        assertEquals(50000, textArea().length());
    }

    @Test
    public void clearEmptiesTheTextAreaAndHidesTheSheet() {
        start(new Intent(Intent.ACTION_MAIN), false);
        textArea().setText("Some text to clear away");
        // Showing the sheet first lets the test prove that clear also hides it.
        activity.fabBehavior.showSheet();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(R.id.clear_button);

        assertEquals("", textArea().getText().toString());
        assertFalse(activity.fabBehavior.isSheetVisible());
        // With the text gone, the search button is disabled again.
        assertFalse(activity.findViewById(R.id.search_button).isEnabled());
    }

    @Test
    public void longTextHandedOverByAnotherAppIsSetAfterTheDialog() {
        // 1001 characters arrive through ACTION_PROCESS_TEXT as plain text. The activity shows the
        // missing_text_detected dialog, and the full text still lands in the text area.
        String text = repeat(1001);
        start(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, text), false);

        assertEquals(activity.getString(R.string.missing_text_detected_title), title(latestDialog()));
        assertEquals(text, textArea().getText().toString());
    }

    @Test
    public void firstRunAsksConsentThenGuidesThenShowsTheSampleText() {
        // A first run shows the consent dialog first, and accepting it saves consent_accepted.
        start(new Intent(Intent.ACTION_MAIN), true);
        MaterialDialog consent = latestDialog();
        assertEquals(activity.getString(R.string.start_screen_title), title(consent));
        press(consent, WhichButton.POSITIVE);
        assertTrue(AppUtilsKt.getBooleanPref(activity, "consent_accepted"));

        // The guidance targets the entry FAB and then the history button, in that order. After
        // both, the guidance flag is saved and the sample text appears with a bold span over
        // Analyze.
        tapGuidanceTarget(R.id.entry_fab);
        tapGuidanceTarget(R.id.history_button);
        assertTrue(AppUtilsKt.getBooleanPref(activity, "entry_guidance_shown_v2"));
        Spanned sample = textArea().getText();
        assertEquals(activity.getString(R.string.sample_entry_text), sample.toString());
        StyleSpan bold = sample.getSpans(0, sample.length(), StyleSpan.class)[0];
        assertEquals("Analyze", sample.subSequence(sample.getSpanStart(bold), sample.getSpanEnd(bold)).toString());
    }

    /** Taps the centre of the guidance's target, as the user does to go on. */
    private void tapGuidanceTarget(int targetId) {
        // Two seconds lets the guidance appear before the decor view is searched for it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TapTargetView guidance = find((ViewGroup) activity.getWindow().getDecorView());
        assertNotNull(guidance);
        View target = activity.findViewById(targetId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationOnScreen(at);
        guidance.getLocationOnScreen(origin);
        // Converts the target's screen position into coordinates local to the guidance view and
        // aims at the target's centre. For example, a target at screen x 100 with width 56, under
        // a guidance view at x 0, gives x 128.
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and then an up event 50 ms later at the same point make one tap. Idling
        // afterwards lets the guidance move on.
        guidance.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        guidance.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Searches the view tree depth first and returns the first TapTargetView it meets, or null
     * when there is none.
     */
    private static TapTargetView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TapTargetView) return (TapTargetView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void fabSheetLabelHidesTheSheetAndOpensTheCamera() {
        start(new Intent(Intent.ACTION_MAIN), false);
        // The permission is granted before the click so that the label takes its path to the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.entry_fab);
        assertTrue(activity.fabBehavior.isSheetVisible());

        // The camera label is the first child of the FAB sheet's first child.
        View cameraLabel = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fab_sheet)).getChildAt(0)).getChildAt(0);
        cameraLabel.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The sheet is hidden, and the next started activity is CameraActivity.
        assertFalse(activity.fabBehavior.isSheetVisible());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
    }
}
