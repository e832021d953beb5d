/*
 * Checks the entry screen's spell check. Recognised text passed in as ocr_text is checked after
 * the activity starts, its mistakes are marked, and a snackbar offers to correct them. Other tests
 * show that no check starts when the activity is gone before the text arrives, when the language
 * is French, or when the device is offline. The remaining tests run the spell-check task directly
 * on its own thread and confirm that it stops its progress bar and leaves suggestions null when
 * the service answers with an error or cannot be reached. The view models and EntryFragment's
 * static spellCheckState are reset before each test.
 */
package com.telbetix.whosthis.ui.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.TestHost;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.language2.Language;
import app.spellcheck.task.SpellCheckLambda;
import app.spellcheck.task.SpellCheckTask;
import app.spellcheck.task.SpellCheckViewModel;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SpellCheckTest {

    @Before
    public void freshState() throws ReflectiveOperationException {
        TestHost.freshViewModels();
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(null, "", new ArrayList<>(), false);
    }

    /**
     * Polls up to 600 times, idling the main looper 100 ms and then sleeping 100 ms each round, so
     * it waits about two minutes at most. It returns without failing and leaves the verdict to the
     * caller's assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /**
     * Builds MainActivity with the given ocr_text extra, or with none when the extra is null.
     * Returns the navigation host's primary fragment, which is the entry screen at launch.
     */
    private static EntryFragment entry(String ocrText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ocr_text", ocrText);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return (EntryFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void recognisedTextIsSpellCheckedAndCorrected() throws Exception {
        StandInServer server = TestHost.startServer();
        try {
            EntryFragment entry = entry("Thiss sentense was read from a picture of a page in the book.");
            // The suggestions come from a background check, so the test polls for them instead of
            // idling once.
            waitFor(() -> !EntryFragment.spellCheckState.suggestions.isEmpty());
            EditText text = entry.requireActivity().findViewById(R.id.text_area);
            // Two misspelled words give two background spans and a snackbar counting two. Its
            // action replaces both words with their corrections.
            assertEquals(2, text.getText().getSpans(0, text.length(), BackgroundColorSpan.class).length);
            TextView message = entry.requireActivity().findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals("2 spelling mistakes detected", message.getText().toString());

            entry.requireActivity().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            assertEquals("This sentence was read from a picture of a page in the book.", text.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingAsTheRecognisedTextArrivesStartsNoCheck() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("ocr_text", "Thiss sentense was read from a picture of a page in the book.");
        // The activity is destroyed before the looper runs, so the delayed text finds no live
        // screen.
        Robolectric.buildActivity(MainActivity.class, intent).setup().pause().stop().destroy();
        // The entry screen takes its text half a second after its view is made.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Empty suggestions show that no check ran.
        assertTrue(EntryFragment.spellCheckState.suggestions.isEmpty());
    }

    /** No check starts (the task's first step is to show the progress bar). */
    private static void assertNoCheck(EntryFragment entry, Language language) throws InterruptedException {
        // Invokes the lambda with the language as the app does. The sleep and the idle give a
        // started task time to post to loading.
        new SpellCheckLambda(entry, "Ceci est une phrase lue sur une image.").invoke(language);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // A null value means nothing was ever posted to loading, neither true nor false.
        assertNull(entry.getSuggestionsViewModel().loading.getValue());
    }

    @Test
    public void unsupportedLanguageIsNotChecked() throws Exception {
        assertNoCheck(entry(null), Language.French);
    }

    @Test
    public void offlineDeviceIsNotChecked() throws Exception {
        EntryFragment entry = entry(null);
        ConnectivityManager connectivity = (ConnectivityManager) entry.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow report the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNoCheck(entry, Language.English);
    }

    /** Runs the app's spell-check task as SpellCheckLambda does; the progress bar must stop. */
    private static SpellCheckViewModel check(Language language) throws InterruptedException {
        SpellCheckViewModel viewModel = new SpellCheckViewModel(RuntimeEnvironment.getApplication());
        // A plain thread keeps the task's network call off the main thread. The wait ends once
        // loading turns false.
        new Thread(new SpellCheckTask(viewModel, "Thiss sentense was read from a picture.", language, "")).start();
        waitFor(() -> Boolean.FALSE.equals(viewModel.loading.getValue()));
        assertEquals(Boolean.FALSE, viewModel.loading.getValue());
        return viewModel;
    }

    @Test
    public void httpErrorOfTheSpellCheckServiceGivesNoSuggestions() throws Exception {
        // The property is set before the server starts and cleared in finally, so it affects only
        // this test.
        System.setProperty("standin.words.es", "/nonexistent/word-list");
        StandInServer server = TestHost.startServer();
        try {
            assertNull(check(Language.Spanish).suggestions.getValue());
        } finally {
            server.stop();
            System.clearProperty("standin.words.es");
        }
    }

    @Test
    public void unreachableSpellCheckServiceGivesNoSuggestions() throws Exception {
        // Points the spell-check URL at port 1 on the loopback address, which this test treats as
        // unreachable. setDefaults with no pairs then restores the defaults.
        TestHost.setDefaults("spell_check_v1_url", "http://127.0.0.1:1/");
        try {
            assertNull(check(Language.English).suggestions.getValue());
        } finally {
            TestHost.setDefaults();
        }
    }
}
