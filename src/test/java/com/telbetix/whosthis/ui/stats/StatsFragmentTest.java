/*
 * Before each test, grants storage-write permission, types TEXT into the main screen, presses
 * search, moves the pager to page 1 and polls until the stats view is visible. countsTheText then
 * reads the figures and charts shown; savesAChart saves the word-length chart and looks for the
 * file it names. The permission lets the saved chart be written to the public pictures directory.
 */
package com.telbetix.whosthis.ui.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

/** The statistics tab of a typed text (the highlights tab's server call fails without a server; stats need none). */
@RunWith(RobolectricTestRunner.class)
public class StatsFragmentTest {

    /** The entry screen keeps the typed text (and its spell check) in a static field: the next test starts afresh. */
    @After
    public void forgetTheEntryText() {
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(null, "", new ArrayList<>(), false);
    }
    /**
     * 56 characters in all, including the newline: three sentences, 11 spaces and one newline.
     */
    private static final String TEXT = "The cat sat on the mat. The dog saw the cat!\nCats sleep.";
    private MainActivity activity;

    @Before
    public void openStatistics() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.text_area)).setText(TEXT);
        activity.findViewById(R.id.search_button).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Polls up to 100 times, 100 ms apart. Nothing is asserted here, so a timeout shows up
        // only as failures in the tests themselves.
        for (int i = 0; i < 100 && activity.findViewById(R.id.stats_nested_view).getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsTheText() {
        assertEquals("English", shown(R.id.language));
        assertEquals("BASIC_LATIN", shown(R.id.code));
        // 12 whitespace characters and 3 punctuation marks (". ! .") leave 56 − 12 − 3 = 41 for
        // the next figure.
        assertEquals("56", shown(R.id.total_char_count));
        assertEquals("41", shown(R.id.total_dl_count));
        assertEquals("12", shown(R.id.total_ws_count));
        assertEquals("13", shown(R.id.total_word_count));
        assertEquals("10", shown(R.id.total_diff_word_count));
        assertEquals("6", shown(R.id.total_stop_word_count));
        assertEquals("3", shown(R.id.total_sentence_count));
        // The longest word keeps its punctuation: "sleep." has six characters.
        assertEquals("sleep.", shown(R.id.longest_word));
        // The first sentence is kept with its trailing space, 24 characters, against 20 for "The
        // dog saw the cat!".
        assertEquals("The cat sat on the mat. ", shown(R.id.longest_sentence));
        // cat, sat, mat, dog, Cats, sleep: the words that are not stop words
        assertEquals(6, ((TableLayout) activity.findViewById(R.id.top_words_table)).getChildCount());
        // The origin, then lengths 1 to 5; the origin, then the 10 different words
        assertEquals(6, ((LineChart) activity.findViewById(R.id.word_length_chart)).getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(11, ((LineChart) activity.findViewById(R.id.word_occurrence_chart)).getData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void savesAChart() {
        activity.findViewById(R.id.save_word_length_button).performClick();
        ShadowLooper.idleMainLooper();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message)).getText().toString();
        // Takes the word_length_distribution_ name from the dialog's message, dropping any
        // non-word characters at its end. If nothing matches, the whole message is kept and the
        // file check fails, with the message as the failure text.
        String name = message.replaceAll(".*(word_length_distribution_\\S+?)\\W*$", "$1");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(message, new File(pictures, name + ".png").length() > 0);
    }
}
