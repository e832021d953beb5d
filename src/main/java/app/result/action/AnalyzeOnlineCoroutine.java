/*
 * Runs the online part of an analysis as a coroutine body that ResultStarter launches. It reads
 * the view model's current onlineProcessor and docId when the body runs, so ResultStarter sets
 * both before it launches. With no network it reports a DEVICE_OFFLINE failure with the offline
 * dialog type through the processor. Otherwise it uploads the text through the processor, using
 * two callbacks built around that same processor. The body has no suspension point and returns
 * Unit as soon as the upload call returns.
 */
package app.result.action;

import android.text.SpannableString;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.analysis.processor.DialogType;
import app.analysis.processor.DocumentProcessor;
import app.analysis.processor.DocumentUploadAction;
import app.analysis.processor.UploadToStorageAlias;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;
import app.theme.AppUtilsKt;

@DebugMetadata(c = "com.telbetix.whosthis.ui.result.ResultViewModel$analyzeOnline$1", f = "ResultViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnalyzeOnlineCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ResultViewModel viewModel;
    public final SpannableString spannableString;

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke builds a fresh coroutine for the given completion and runs its body at once with
        // Unit. create builds the same kind of instance but does not run it.
        Continuation continuation = (Continuation) completion;
        AnalyzeOnlineCoroutine coroutine = new AnalyzeOnlineCoroutine(viewModel, spannableString, continuation);
        coroutine.scope = (CoroutineScope) value;
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume value is rethrown before any work starts.
        ResultKt.throwOnFailure(result);
        ResultViewModel viewModel = this.viewModel;
        DocumentProcessor onlineProcessor = viewModel.onlineProcessor;
        String docId = viewModel.docId;
        SpannableString spannableString = this.spannableString;
        AnalysisType analysisType = AnalysisType.GENERAL_ANALYSIS;
        // Without a connection the online analysis is skipped and reported as finished
        if (!AppUtilsKt.isNetworkAvailable(onlineProcessor.context)) {
            onlineProcessor.logAnalysisFailure(analysisType, 0, docId, true, ServiceStatus.DEVICE_OFFLINE, "",
                    "Device offline. Skipping online analysis", DialogType.DEVICE_OFFLINE_DIALOG);
        } else {
            // This method does not handle the upload result: DocumentUploadAction receives the
            // same docId and text, and UploadToStorageAlias receives the processor.
            onlineProcessor.uploadContent(spannableString, docId, analysisType, new UploadToStorageAlias(onlineProcessor),
                    new DocumentUploadAction(onlineProcessor, docId, spannableString));
        }
        return Unit.INSTANCE;
    }

    public AnalyzeOnlineCoroutine(ResultViewModel viewModel, SpannableString spannableString, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.spannableString = spannableString;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        AnalyzeOnlineCoroutine coroutine = new AnalyzeOnlineCoroutine(viewModel, spannableString, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }
}
