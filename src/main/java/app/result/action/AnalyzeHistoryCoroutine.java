/*
 * Background coroutine body that reapplies a saved history entry's online highlights to its text
 * and publishes the results through the online processor's LiveData. The text is uploaded only
 * when it equals the bundled sample-entry string. If a service URL is known and the network is up,
 * the upload starts at once. Otherwise the coroutine logs a delayed-upload analytics event and
 * enqueues a WorkManager job. create copies the view model, text and history item into a fresh
 * instance bound to the given scope, and invoke runs that instance's invokeSuspend once; the
 * success analytics call runs last in every path that does not throw.
 */
package app.result.action;

import android.os.Bundle;
import android.text.SpannableString;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.processor.online.GProcessorWorker;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;

import app.analysis.processor.DocumentProcessor;
import app.analysis.processor.HistoryUploadCallback;
import app.analysis.processor.UploadToStorageRef;
import app.analytics.Analytics;
import app.analytics.AnalysisType;
import app.analytics.AnalyticsEvent;
import app.document.model.DocumentMode;
import app.document.model.DocumentType;
import app.logging.Logger;
import app.theme.AppUtilsKt;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telbetix.whosthis.ui.result.ResultViewModel$analyzeHistory$1", f = "ResultViewModel.kt", l = {}, m = "invokeSuspend")
public final class AnalyzeHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only on the copy made by create, from the scope passed in; the constructor leaves it
    // null.
    public CoroutineScope scope;
    public final SpannableString text;
    public final HistoryModel historyItem;
    public final ResultViewModel viewModel;

    public AnalyzeHistoryCoroutine(ResultViewModel resultViewModel, SpannableString spannableString, HistoryModel historyModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = resultViewModel;
        this.text = spannableString;
        this.historyItem = historyModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A new instance per start, so each run gets its own completion continuation while sharing
        // the same three captured values.
        AnalyzeHistoryCoroutine analyzeHistoryCoroutine = new AnalyzeHistoryCoroutine(this.viewModel, this.text, this.historyItem, completion);
        analyzeHistoryCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) analyzeHistoryCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight through; invokeSuspend makes no suspending call, so it returns
        // Unit directly.
        return ((AnalyzeHistoryCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any highlight work starts.
        ResultKt.throwOnFailure(obj);
        DocumentProcessor processor = this.viewModel.onlineProcessor;
        SpannableString text = this.text;
        HistoryModel historyItem = this.historyItem;
        AnalysisType source = AnalysisType.HISTORY_ANALYSIS;
        // postValue lets both updates be issued from a background thread, with observers receiving
        // them on the main thread.
        int highlightCount = processor.applyHighlights(text, historyItem.getOnlineHighlights());
        processor.highlightsCount.postValue(highlightCount);
        // The third slot of the triple is left null for history analysis.
        processor.processedTextLiveData.postValue(new Triple<>(text, DocumentMode.ONLINE, null));
        // Any history text other than the sample entry skips the whole upload branch and goes
        // straight to the success log.
        if (text.toString().equals(processor.context.getString(R.string.sample_entry_text))) {
            // A direct upload needs both a non-empty service URL and an available network; if
            // either is missing, the deferred path runs.
            if (AppUtilsKt.getWserviceUrl().length() > 0 && AppUtilsKt.isNetworkAvailable(processor.context)) {
                processor.uploadContent(text, historyItem.getDocId(), source, new UploadToStorageRef(processor), new HistoryUploadCallback(processor, historyItem));
            } else {
                // Upload later through WorkManager once a network connection is available.
                Logger.logWarning("GProcessor",
                        new StringBuilder("Server url not fetched yet OR device is offline. Scheduling demo history file upload with doc:")
                        .append(historyItem.getDocId()).toString());
                // Event payload: build identifiers, current date and timestamp, and the two
                // analytics identifiers held by Analytics.
                Bundle bundle = new Bundle();
                AnalyticsEvent event = AnalyticsEvent.DELAYED_DOCUMENT_UPLOAD;
                bundle.putString("version_code", "165"); bundle.putString("version_name", "1.2.45");
                bundle.putString("event_datetime", AppUtilsKt.getFormattedCurrentDate()); bundle.putString("event_timestamp", AppUtilsKt.getFormattedCurrentTimestamp());
                bundle.putString("tali_id", Analytics.taliId);
                bundle.putString("android_id", Analytics.androidId);
                Logger.logInfo("EventLog", "Sending Event " + event + ": " + bundle);
                FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                // When analytics is not initialised, the event is only written to the local log
                // above.
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("delayed_document_upload", bundle);
                }
                byte[] bytes;
                // For FILE documents the text string is handed to readFileBytes; every other type
                // sends the text itself encoded as UTF-8.
                if (processor.resourceType == DocumentType.FILE) {
                    bytes = processor.readFileBytes(text.toString());
                } else {
                    bytes = text.toString().getBytes(StandardCharsets.UTF_8);
                }
                // BYTE_ARRAY, DOC_ID and DEVICE_ID are the keys the worker receives as its input
                // data.
                Data inputData = new Data.Builder()
                        .putByteArray("BYTE_ARRAY", bytes)
                        .putString("DOC_ID", historyItem.getDocId())
                        .putString("DEVICE_ID", processor.deviceId)
                        .build();
                // The job stays pending until some connected network is available.
                Constraints constraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build();
                // Failed runs retry with linear backoff starting at 10000 ms, so the first retry
                // waits about 10 s and the second about 20 s.
                OneTimeWorkRequest uploadRequest = new OneTimeWorkRequest.Builder(GProcessorWorker.class)
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                        .build();
                WorkManager.getInstance(processor.context).enqueue(uploadRequest);
            }
        }
        // Logged in every outcome with the number of saved highlights, whether or not an upload
        // happened.
        processor.logAnalysisSuccess(source, historyItem.getOnlineHighlights().size(), historyItem.getDocId(), false);
        return Unit.INSTANCE;
    }
}
