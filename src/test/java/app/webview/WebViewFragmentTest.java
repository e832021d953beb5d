package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;
import com.telbetix.whosthis.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A web address typed on the entry screen opens with a document tab that shows the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /** The entry screen keeps the typed text (and its spell check) in a static field: the next test starts afresh. */
    @After
    public void forgetTheEntryText() {
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(null, "", new ArrayList<>(), false);
    }

    @Test
    public void theDocumentTabLoadsTheAddress() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.text_area)).setText("http://localhost/news.html");
        activity.findViewById(R.id.search_button).performClick();
        ShadowLooper.idleMainLooper();

        ViewGroup pages = activity.findViewById(R.id.view_pager);
        WebView page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof WebView) page = (WebView) pages.getChildAt(i);
        }
        assertEquals("http://localhost/news.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(page.getSettings().getBuiltInZoomControls());
    }
}
