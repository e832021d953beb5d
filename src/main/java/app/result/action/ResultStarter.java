/*
 * Starts a new analysis once a language is chosen. Invoked with the Language, it gives the
 * fragment's view model a fresh docId and resource type and builds an online DocumentProcessor
 * wired to the view model's live data. It then launches the online pass. The offline pass starts
 * at once for TEXT, while for URL and FILE it waits for each ProcessedText on textResults. docId
 * and onlineProcessor are set before the launch because AnalyzeOnlineCoroutine reads both from the
 * view model.
 */
package app.result.action;

import android.app.Application;
import android.text.SpannableString;

import androidx.lifecycle.ViewModelKt;

import com.telbetix.whosthis.app.TaliApp;
import com.telbetix.whosthis.model.UserObject;
import com.telbetix.whosthis.ui.main.MainActivity;
import com.telbetix.whosthis.ui.result.ResultFragment;

import java.io.File;

import kotlin.NoWhenBranchMatchedException;
import kotlin.io.FilesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.analysis.processor.DocumentProcessor;
import app.analytics.AnalysisType;
import app.document.model.DocumentType;
import app.language2.Language;
import app.logging.Logger;
import app.theme.AppUtilsKt;

public final class ResultStarter extends Lambda implements Function1 {
    public final ResultFragment fragment;
    public final String text;
    public final DocumentType resourceType;
    public final MainActivity activity;
    public final int sourceIndex;

    @Override
    public Object invoke(Object value) {
        Language language = (Language) value;
        ResultFragment fragment = this.fragment;
        ResultViewModel viewModel = fragment.getResultsFragmentViewModel();
        String text = this.text;
        DocumentType resourceType = this.resourceType;
        UserObject userObject = (UserObject) activity.userModel.getUserObject().getValue();
        int sourceIndex = this.sourceIndex;
        SpannableString spannableString = new SpannableString(text);
        // docId: a random number followed by a suffix for the resource type
        double random = Math.random();
        // (int)(random * 999901) lies in 0..999900, so adding 99 gives 99..999999. For example,
        // random 0.5 gives 499950 + 99 = 500049.
        double range = 999901;
        StringBuilder builder = new StringBuilder().append(String.valueOf((int) (random * range) + 99));
        int ordinal = resourceType.ordinal();
        String suffix;
        // Ordinal 0 gives "_t" and 1 gives "_u". Ordinal 2 treats text as a file path and adds its
        // extension, so "/x/report.pdf" gives "_pdf_f" and a name with no dot gives "__f". Any
        // other ordinal throws NoWhenBranchMatchedException.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                suffix = "_" + FilesKt.getExtension(new File(text)) + "_f";
            } else {
                suffix = "_u";
            }
        } else {
            suffix = "_t";
        }
        viewModel.docId = builder.append(suffix).toString();
        viewModel.resourceType = resourceType;
        String userOrDeviceId = AppUtilsKt.getUserOrDeviceId(viewModel.context);
        Application application = viewModel.getApplication();
        TaliApp app = (TaliApp) application;
        // Replaces any earlier processor. The new one is handed the view model's live data so it
        // can post into them, and it takes resourceType from the view model field just set above.
        viewModel.onlineProcessor = new DocumentProcessor(viewModel.processingStates, userOrDeviceId, app,
                viewModel.loadingState, viewModel.primaryHistory, viewModel.phoneCountLive, viewModel.textResults,
                viewModel.dialogRequests, viewModel.resourceType, viewModel.completionSignals, language, userObject,
                sourceIndex);
        Logger.logInfo("ResultViewModel", new StringBuilder().append("Analysing docId: ").append(viewModel.docId).toString());
        // Runs in viewModelScope on Dispatchers.Default; the offline pass below starts without
        // waiting for it.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                new AnalyzeOnlineCoroutine(viewModel, spannableString, null));
        // A resource type other than TEXT, URL or FILE starts no offline pass.
        if (resourceType != DocumentType.URL && resourceType != DocumentType.FILE) {
            if (resourceType == DocumentType.TEXT) {
                viewModel.processTextOffline(spannableString, resourceType, AnalysisType.GENERAL_ANALYSIS);
            }
        } else {
            // URL and file texts arrive later through textResults
            viewModel.textResults.observeForever(new ProcessedTextObserver<>(viewModel, resourceType));
        }
        return Unit.INSTANCE;
    }

    public ResultStarter(ResultFragment fragment, String text, DocumentType resourceType, MainActivity activity, int sourceIndex) {
        super(1);
        this.fragment = fragment;
        this.text = text;
        this.resourceType = resourceType;
        this.activity = activity;
        this.sourceIndex = sourceIndex;
    }
}
