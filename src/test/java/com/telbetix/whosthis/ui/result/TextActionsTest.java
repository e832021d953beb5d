/*
 * Each test analyses a text through ResultScreen, picks a row of the actions chooser and checks
 * the dialog fragment or entity sheet that opens, while a server from TestHost answers the web
 * calls. Judged by the dialogs the tests expect, the rows are 0 summary, 1 entities, 2 sentiment,
 * 3 text to image and 4 translate. Entity tests click the EntitySpan over a name in the processed
 * text and work the bottom sheet it opens. Other tests fill dialogs and check toasts, jobs written
 * to the database, ad log lines or started intents. The after hook stops the server, resets
 * ResultScreen and restores the config defaults.
 */
package com.telbetix.whosthis.ui.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.app.TaliApp;
import com.telbetix.whosthis.ui.dialog.image.ImageDialogFragment;
import com.telbetix.whosthis.ui.dialog.sentiment.SentimentDialogFragment;
import com.telbetix.whosthis.ui.dialog.summary.SummaryDialogFragment;
import com.telbetix.whosthis.ui.dialog.translate.TranslateDialogFragment;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.entity.EntitySpan;
import app.ui.sheet.entity.EntityBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.server.StandInServer;

/** The text actions chosen from the actions button on the result screen (ResultActionHandler). */
@RunWith(RobolectricTestRunner.class)
public class TextActionsTest {
    private static final String TEXT = "Dr. Ann Lee met the team of Acme Corp in Paris. Ann Lee said the visit was a great success.";
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void stop() {
        server.stop();
        ResultScreen.reset();
        TestHost.setDefaults();
    }

    /** Analyses the text, then picks the chooser's item as the user would. */
    private static MainActivity choose(String text, int item) {
        return ResultScreen.chooseAction(ResultScreen.analyze(text), item);
    }

    private static <T extends Fragment> T dialog(MainActivity activity, Class<T> type) {
        // host is read only for the failure message, to show which fragment was on top when the
        // dialog was not found.
        Fragment host = ResultScreen.shown(activity).getParentFragmentManager().getPrimaryNavigationFragment();
        // Dialog fragments are searched for among the siblings of the shown destination in its
        // parent manager, and the first instance of the type is returned.
        for (Fragment f : ResultScreen.shown(activity).getParentFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("not shown: " + type.getSimpleName() + " (" + host + ")");
    }

    /** Taps the entity over the text and gives the sheet it opens. */
    private static EntityBottomSheetFragment tapEntity(ResultFragment fragment, String text) {
        Spanned shown = (Spanned) ((TextView) fragment.requireView().findViewById(R.id.processed_text)).getText();
        EntitySpan[] spans = shown.getSpans(0, shown.length(), EntitySpan.class);
        assertTrue(spans.length >= 3);
        for (EntitySpan span : spans) {
            // Every span whose covered text equals the name is clicked, so a name spanned in
            // several places is clicked once for each place.
            if (shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString().equals(text)) span.onClick(fragment.requireView());
        }
        ResultScreen.idle();
        EntityBottomSheetFragment sheet = null;
        for (Fragment f : fragment.getParentFragmentManager().getFragments()) {
            // The loop keeps the last sheet in the manager's list; the result is null if no sheet
            // was added.
            if (f instanceof EntityBottomSheetFragment) sheet = (EntityBottomSheetFragment) f;
        }
        return sheet;
    }

    @Test
    public void entitiesAreSpannedAndTheirSheetSearchesOpensWikipediaAndCopies() {
        // The appended sentence adds a name holding an ampersand, which the end of the test
        // searches.
        MainActivity activity = choose(TEXT + " AT&T Corp called.", 1);
        ResultFragment fragment = ResultScreen.results(activity);
        EntityBottomSheetFragment sheet = tapEntity(fragment, "Ann Lee");
        assertEquals("Ann Lee", ((TextView) sheet.requireView().findViewById(R.id.first)).getText().toString());
        // The name appears twice in TEXT, so the mentions line must show 2.
        assertTrue(((TextView) sheet.requireView().findViewById(R.id.mentions)).getText().toString().contains("2"));
        ResultScreen.click(sheet.requireView(), activity.getString(R.string.search_online));
        // The search address is the remote config prefix followed by the name percent-encoded,
        // with the space written as %20.
        assertEquals(FirebaseRemoteConfig.getInstance().getString("search_url") + "Ann%20Lee", ResultScreen.started(Intent.ACTION_VIEW).getDataString());
        ResultScreen.click(sheet.requireView(), activity.getString(R.string.wikipedia));
        // The wiki address writes the space as an underscore instead.
        assertEquals("https://en.wikipedia.org/wiki/Ann_Lee", ResultScreen.started(Intent.ACTION_VIEW).getDataString());
        ResultScreen.click(sheet.requireView(), activity.getString(R.string.copy));
        assertEquals("Ann Lee", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // A name with a reserved character is searched as it is written.
        sheet.dismiss();
        ResultScreen.idle();
        ResultScreen.click(tapEntity(fragment, "AT&T Corp").requireView(), activity.getString(R.string.search_online));
        // The ampersand is encoded as %26 so it is not read as a query separator: "AT&T Corp"
        // becomes "AT%26T%20Corp".
        assertEquals(FirebaseRemoteConfig.getInstance().getString("search_url") + "AT%26T%20Corp", ResultScreen.started(Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void summaryRecordsTheJob() {
        MainActivity activity = choose(TEXT, 0);
        SummaryDialogFragment summary = dialog(activity, SummaryDialogFragment.class);
        AlertDialog dialog = (AlertDialog) summary.getDialog();
        // Without an address the dialog stays for one.
        ((EditText) dialog.findViewById(R.id.email)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ResultScreen.idle();
        // An empty address leaves the dialog open and shows the empty email toast rather than
        // sending.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.empty_email), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.email)).setText("ann@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ResultScreen.idle();
        DataSnapshot jobs = TestHost.read("jobs");
        boolean found = false;
        for (DataSnapshot job : jobs.getChildren()) {
            // String.valueOf turns a job without a docId into "null" instead of throwing, so such
            // jobs simply fail to match.
            found |= summary.requireArguments().getString("doc_id").equals(String.valueOf(job.child("docId").getValue()));
        }
        // The failure message is the whole jobs value, which shows what was written.
        assertTrue(jobs.getValue().toString(), found);
    }

    @Test
    public void sentimentShowsTheScore() {
        MainActivity activity = choose(TEXT, 2);
        SentimentDialogFragment dialog = dialog(activity, SentimentDialogFragment.class);
        String score = ((TextView) dialog.getDialog().findViewById(R.id.score_textview)).getText().toString();
        // Everything but digits, dots and minus signs is stripped before parsing, so "Score: 0.8"
        // becomes 0.8; the score must be positive.
        assertTrue(score, Float.parseFloat(score.replaceAll("[^0-9.\\-]", "")) > 0);
    }

    @Test
    public void textToImageShowsTheImagesFound() throws Exception {
        // Two one-byte files are placed in an images directory whose path is passed through
        // standin.images; only the number of files is checked, as the slider's page count.
        File images = new File(System.getProperty("firebase.standin.dir"), "images");
        images.mkdirs();
        Files.write(new File(images, "paris-eiffel-tower.png").toPath(), new byte[] {1});
        Files.write(new File(images, "acme-paris-office.png").toPath(), new byte[] {1});
        System.setProperty("standin.images", images.getPath());
        MainActivity activity = choose(TEXT, 3);
        ImageDialogFragment dialog = dialog(activity, ImageDialogFragment.class);
        TextView caption = dialog.getDialog().findViewById(R.id.tv_auto_image_slider);
        assertTrue(caption.getText().length() > 0);
        com.smarteist.autoimageslider.SliderView slider = dialog.getDialog().findViewById(R.id.image_slider);
        assertEquals(2, slider.getSliderAdapter().getCount());
        // A long press opens the image's page.
        slider.getChildAt(0).performLongClick();
        // The long press must open an address under the server's images/ path.
        assertTrue(ResultScreen.started(Intent.ACTION_VIEW).getDataString().startsWith(server.url() + "images/"));

        // One image found is shown.
        dialog.dismiss();
        ResultScreen.idle();
        // With one file deleted and the action chosen again, the slider must hold a single page.
        new File(images, "acme-paris-office.png").delete();
        ImageDialogFragment one = dialog(ResultScreen.chooseAction(activity, 3), ImageDialogFragment.class);
        assertEquals(1, ((com.smarteist.autoimageslider.SliderView) one.getDialog().findViewById(R.id.image_slider)).getSliderAdapter().getCount());
    }

    @Test
    public void translateFailsThroughItsListener() {
        MainActivity activity = choose(TEXT, 4);
        TranslateDialogFragment dialog = dialog(activity, TranslateDialogFragment.class);
        assertEquals("English", ((TextView) dialog.getDialog().findViewById(R.id.language_src)).getText().toString());
        Spinner targets = dialog.getDialog().findViewById(R.id.languages_spinner);
        // Selecting a position other than the current one makes the spinner fire its listener; the
        // translation then fails and the toast's text is checked.
        targets.setSelection(targets.getSelectedItemPosition() == 0 ? 1 : 0);
        ResultScreen.idle();
        assertEquals("Error while translating text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserOverTheLimitIsOfferedAdsAndAShorterSummary() {
        TestHost.setDefaults("show_actions_ads", "true", "show_results_ads", "true", "show_stats_ads", "true");
        MainActivity activity = ResultScreen.start();
        int limit = (int) FirebaseRemoteConfig.getInstance().getLong("upload_limit");
        for (int i = 0; i < limit; i++) ResultScreen.documents().child("ads" + i).setValue("ads" + i);
        ((TaliApp) activity.getApplication()).count = limit;
        // Between the limited summary's word count and the trial's
        ResultScreen.analyze(activity, String.join(" ", java.util.Collections.nCopies(8, TEXT)));
        boolean interstitial = false;
        // The interstitial is detected by searching the "Ads" log tag for its unit id.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) interstitial |= item.msg.contains(activity.getString(R.string.result_inter_unit_id_1));
        // Runs the summary (row 0) and then the sentiment action (row 2) on the same activity.
        ResultScreen.chooseAction(ResultScreen.chooseAction(activity, 0), 2);
        // Clears all of the user's documents before asserting, so none are left behind.
        ResultScreen.documents().setValue(null);
        assertTrue(interstitial);
        assertTrue(activity.findViewById(R.id.stats_ads_container_1).isShown());
        assertTrue(ResultScreen.dialogTexts().contains(activity.getString(R.string.free_limit_reached_summary_desc)));
        // The rewarded video that precedes the action never comes; the action still runs.
        dialog(activity, SentimentDialogFragment.class);
    }

    @Test
    public void unsupportedLanguageIsRefused() {
        // The refusal dialog must name the detected language.
        choose("De hond en de kat spelen vandaag samen in de grote tuin achter het huis.", 2);
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains("Dutch"));
    }

    @Test
    public void tooShortTextIsRefused() {
        MainActivity activity = choose("We love this city.", 2);
        assertTrue(ResultScreen.dialogTexts(), ResultScreen.dialogTexts().contains(activity.getString(R.string.text_too_short)));
    }
}
