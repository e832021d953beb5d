package app.spellcheck.task;

import app.theme.AppUtilsKt;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.language2.Language;
import app.document.model.DocumentType;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import java.util.Objects;

import app.logging.Logger;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * Runs with the selected language and starts a spell check of the captured text.
 */
public final class SpellCheckLambda extends k implements l {
    public final EntryFragment fragment;
    public final String text;

    public SpellCheckLambda(EntryFragment entryFragment, String str) {
        super(1);
        this.fragment = entryFragment;
        this.text = str;
    }

    @Override
    public Object f(Object language) {
        Language language2 = (Language) language;
        j.e(language2, "language");
        // spell check is only offered for these languages
        if (language2 == Language.English || language2 == Language.Spanish || language2 == Language.Portuguese) {
            EntryFragment entryFragment = this.fragment;
            EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
            SpellCheckViewModel suggestionsViewModel = entryFragment.getSuggestionsViewModel();
            String str = this.text;
            // Throws NullPointerException if the fragment returns no suggestions view model.
            Objects.requireNonNull(suggestionsViewModel);
            j.e(str, "textToAnalyze");
            j.e(language2, "language");
            // This path always uses an empty docId, and the same "" goes to the task.
            j.e("", "docId");
            // Only the text length is logged, not the text itself.
            AppUtilsKt.logAnalysisStart(DocumentType.TEXT, String.valueOf(str.length()), AnalysisType.SPELL_CHECK);
            // When offline, no request is made. The end event is logged with DEVICE_OFFLINE and
            // zero flagged tokens.
            if (!AppUtilsKt.isNetworkAvailable(suggestionsViewModel.app)) {
                Logger.logDebug("SpellCheckViewModel", "Device offline. Skipping spell check");
                AppUtilsKt.logAnalysisEnd(DocumentType.TEXT, AnalysisType.SPELL_CHECK, "online", false, ServiceStatus.DEVICE_OFFLINE, 0, "");
            } else {
                // The check runs on a new thread, so the task must not touch views directly.
                Thread thread = new Thread(new SpellCheckTask(suggestionsViewModel, str, language2, ""));
                thread.start();
            }
        }
        return m.a;
    }
}
