/*
 * Applies the current spell-check suggestions to the entry text when clicked. It reads the text
 * area's contents and rewrites every word that has a confident enough suggestion. It then stores
 * the corrected text in a fresh shared spell-check state with no pending suggestions and writes
 * that text back into the text area. Last, it asks through the event bus for the sheet to hide and
 * the floating button to show.
 */
package app.spellcheck.task;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;

import app.navigation.ActionWithReason;
import app.navigation.SheetAction;

import org.greenrobot.eventbus.EventBus;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullExpressionValue(textArea, "text_area");
        String obj = textArea.getText().toString();
        EditText editText = (EditText) entryFragment.findViewCached(R.id.text_area);
        Intrinsics.checkNotNullExpressionValue(editText, "text_area");
        Editable editable = editText.getText();
        Spannable valueOf;
        if (editable != null) {
            valueOf = SpannableString.valueOf(editable);
            Intrinsics.checkNotNullExpressionValue(valueOf, "SpannableString.valueOf(this)");
        } else {
            valueOf = null;
        }
        // Throws if the text area held no Editable, so the click stops here before any state
        // changes.
        Intrinsics.checkNotNull(valueOf);
        // clear the highlight spans of the previous spell check
        for (BackgroundColorSpan backgroundColorSpan : valueOf.getSpans(0, obj.length(), BackgroundColorSpan.class)) {
            valueOf.removeSpan(backgroundColorSpan);
        }
        for (SpellCheckViewModel.Suggestion suggestion : EntryFragment.spellCheckState.suggestions) {
            // Suggestions scoring 0.1 or less are skipped. Each kept one replaces every occurrence
            // of its wrong word, ignoring case and not using the offset: with wrong "teh", correct
            // "the" and score 0.8, both "teh" and "Teh" become "the".
            if (suggestion.score > 0.1f) {
                obj = kotlin.text.StringsKt.replace(obj, suggestion.wrong, suggestion.correct, true);
            }
        }
        // The new state keeps the earlier spanned text, takes the corrected text and empties the
        // suggestion list, so the same corrections are not offered again.
        EntryFragment.spellCheckState = new EntryFragment.SpellCheckState(EntryFragment.spellCheckState.spannedText, obj, kotlin.collections.CollectionsKt.emptyList(), false);
        ((EditText) this.fragment.findViewCached(R.id.text_area)).setText(EntryFragment.spellCheckState.correctOcrText);
        // Hide is posted before show, and both carry the same reason text.
        EventBus.getDefault().post(new ActionWithReason(SheetAction.HIDE_SHEET, "SnackBar dismissed"));
        EventBus.getDefault().post(new ActionWithReason(SheetAction.SHOW_FAB, "SnackBar dismissed"));
    }
}
