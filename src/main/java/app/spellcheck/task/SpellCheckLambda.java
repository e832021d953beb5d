/*
 * Starts an online spell check of a fixed text once the text's language is known. Only English,
 * Spanish and Portuguese go further. For those it logs the start of the analysis. It then either
 * logs an immediate offline end or starts a background thread that runs SpellCheckTask with the
 * fragment's SpellCheckViewModel and the language.
 */
package app.spellcheck.task;

import app.theme.AppUtilsKt;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.language2.Language;
import app.document.model.DocumentType;

import com.telbetix.whosthis.ui.entry.EntryFragment;

import java.util.Objects;

import app.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpellCheckLambda extends Lambda implements Function1 {
    public final EntryFragment fragment;
    public final String text;

    public SpellCheckLambda(EntryFragment entryFragment, String str) {
        super(1);
        this.fragment = entryFragment;
        this.text = str;
    }

    @Override
    public Object invoke(Object language) {
        Language language2 = (Language) language;
        Intrinsics.checkNotNullParameter(language2, "language");
        // spell check is only offered for these languages
        if (language2 == Language.English || language2 == Language.Spanish || language2 == Language.Portuguese) {
            EntryFragment entryFragment = this.fragment;
            EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
            SpellCheckViewModel suggestionsViewModel = entryFragment.getSuggestionsViewModel();
            String str = this.text;
            Objects.requireNonNull(suggestionsViewModel);
            Intrinsics.checkNotNullParameter(str, "textToAnalyze");
            Intrinsics.checkNotNullParameter(language2, "language");
            Intrinsics.checkNotNullParameter("", "docId");
            // The length is logged as text; for example, "helo wrld" is logged as "9".
            AppUtilsKt.logAnalysisStart(DocumentType.TEXT, String.valueOf(str.length()), AnalysisType.SPELL_CHECK);
            // When offline, no request is made. The start is closed at once with DEVICE_OFFLINE
            // and a count of 0, and the loading flag is not touched here.
            if (!AppUtilsKt.isNetworkAvailable(suggestionsViewModel.app)) {
                Logger.logDebug("SpellCheckViewModel", "Device offline. Skipping spell check");
                AppUtilsKt.logAnalysisEnd(DocumentType.TEXT, AnalysisType.SPELL_CHECK, "online", false, ServiceStatus.DEVICE_OFFLINE, 0, "");
            } else {
                // Each call starts a new thread, and nothing here limits or joins these threads.
                Thread thread = new Thread(new SpellCheckTask(suggestionsViewModel, str, language2, ""));
                thread.start();
            }
        }
        return Unit.INSTANCE;
    }
}
