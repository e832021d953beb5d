/*
 * Fills the entry text area with the sample text and shows the first "Analyze" in bold. It runs as
 * a delayed task, so any exception, such as the fragment being gone, is caught and logged instead
 * of crashing.
 */
package app.spellcheck.task;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;

import app.logging.Logger;

public final class SampleTextHighlighter implements Runnable {
    public final EntryFragment fragment;

    public SampleTextHighlighter(EntryFragment entryFragment) {
        this.fragment = entryFragment;
    }

    @Override
    public final void run() {
        try {
            SpannableString spannableString = new SpannableString(this.fragment.getString(R.string.sample_entry_text));
            String str = "Analyze";
            // The search is case-sensitive and returns -1 when the word is missing. setSpan then
            // throws, and the text area is left unchanged. For a match at index 10, the bold span
            // covers 10 to 17. Style 1 is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int start = kotlin.text.StringsKt.indexOf(spannableString, str, 0, false);
            // bold the word "Analyze" in the sample text
            spannableString.setSpan(new StyleSpan(1), start, str.length() + start, 33);
            ((EditText) this.fragment.findViewCached(R.id.text_area)).setText(spannableString);
        } catch (Exception e) {
            StringBuilder w = new StringBuilder("User already navigated away before showing the entry text: ");
            w.append(e.getMessage());
            Logger.logDebug("EntryFragment", w.toString());
        }
    }
}
