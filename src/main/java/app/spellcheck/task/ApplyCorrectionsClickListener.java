package app.spellcheck.task;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;

import app.navigation.ActionWithReason;
import app.navigation.SheetAction;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;

import x.r.c.j;

/**
 * Applies the current spell-check suggestions to the text area, then hides the sheet and shows the
 * FAB.
 */
public final class ApplyCorrectionsClickListener implements View.OnClickListener {
    public final EntryFragment fragment;

    public ApplyCorrectionsClickListener(EntryFragment entryFragment) {
        this.fragment = entryFragment;
    }

    @Override
    public final void onClick(View view) {
        EntryFragment entryFragment = this.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        EditText textArea = (EditText) entryFragment.findViewCached(R.id.text_area);
        j.d(textArea, "text_area");
        String obj = textArea.getText().toString();
        EditText editText = (EditText) entryFragment.findViewCached(R.id.text_area);
        j.d(editText, "text_area");
        Editable editable = editText.getText();
        Spannable valueOf;
        if (editable != null) {
            valueOf = SpannableString.valueOf(editable);
            j.b(valueOf, "SpannableString.valueOf(this)");
        } else {
            valueOf = null;
        }
        j.c(valueOf);
        // clear the highlight spans of the previous spell check
        for (BackgroundColorSpan backgroundColorSpan : valueOf.getSpans(0, obj.length(), BackgroundColorSpan.class)) {
            valueOf.removeSpan(backgroundColorSpan);
        }
        for (SpellCheckViewModel.Suggestion suggestion : EntryFragment.spellCheckState.suggestions) {
            // Only suggestions scoring above 0.1 are applied. A score of exactly 0.1 is skipped.
            if (suggestion.score > 0.1f) {
                // Each suggestion works on the output of the previous ones, in list order. Offsets
                // are not used here.
                obj = x.x.g.m(obj, suggestion.wrong, suggestion.correct, true);
            }
        }
        // The new state keeps the previous spannedText and stores the corrected text, which is
        // then written to the text area.
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(EntryFragment.spellCheckState.spannedText, obj, x.n.e.h, false);
        ((EditText) this.fragment.findViewCached(R.id.text_area)).setText(EntryFragment.spellCheckState.correctedText);
        // The sheet is hidden first, then the FAB is shown, both with the same reason.
        a0.a.a.c_2.b().f(new ActionWithReason(SheetAction.HIDE_SHEET, "SnackBar dismissed"));
        a0.a.a.c_2.b().f(new ActionWithReason(SheetAction.SHOW_FAB, "SnackBar dismissed"));
    }
}
