/*
 * Handles the Retrofit reply to a sentiment request and routes it into a SentimentViewModel. A
 * successful response posts its body to sentimentResult. An unsuccessful response, or a failure
 * that is not a cancellation, posts ONLINE_PROCESSOR_ERROR_DIALOG to errorEvent. Every outcome
 * first records the end of the online sentiment analysis through logAnalysisEnd, using a
 * ServiceStatus matching that outcome along with the stored source type and document id.
 */
package app.ui.sentiment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.document.model.DocumentType;
import app.analysis.processor.DialogType;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;

import com.telbetix.whosthis.service.TSentiment;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.ResponseBody;

public final class SentimentResponseCallback implements Callback<TSentiment> {

    public final String docId;
    public final SentimentViewModel viewModel;
    /**
     * This must be the name of a DocumentType constant. Every path in this class calls
     * DocumentType.valueOf on it, and valueOf throws IllegalArgumentException for any other
     * string.
     */
    public final String sourceType;

    public SentimentResponseCallback(
            SentimentViewModel viewModel,
            String documentSourceType,
            String documentId) {

        this.viewModel = viewModel;
        this.sourceType = documentSourceType;
        this.docId = documentId;
    }

    @Override
    public void onResponse(Call<TSentiment> call, Response<TSentiment> response) {
        AnalysisType currentAnalysisType = AnalysisType.SENTIMENT_ANALYSIS;

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (!response.isSuccessful()) {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                // Reading the body consumes it. If reading fails, bytesOf returns null and only
                // the body logging is skipped; the analysis end is still recorded and the error
                // event is still posted.
                byte[] byteArray = bytesOf(errorBody);
                if (byteArray != null) {
                    Logger.logException("SentimentDialogViewModel", new Exception(new String(byteArray, Charsets.UTF_8)));
                }
            }
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", false, ServiceStatus.API_ON_UNSUCCESSFUL_CALL, 0, docId);
            viewModel.errorEvent.postValue(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", true, ServiceStatus.SUCCESS, 0, docId);
            // postValue hands the result to the LiveData's main-thread observers no matter which
            // thread this callback runs on.
            viewModel.sentimentResult.postValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<TSentiment> call, Throwable t) {
        AnalysisType currentAnalysisType = AnalysisType.SENTIMENT_ANALYSIS;

        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        Logger.logException("SentimentDialogViewModel", new Exception(String.valueOf(t.getMessage())));
        // A cancelled call is recorded as CALL_CANCELED, and no error event is posted, so no error
        // dialog appears for a cancellation.
        if (call.isCanceled()) {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", false, ServiceStatus.CALL_CANCELED, 0, docId);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", false, ServiceStatus.API_ON_FAILURE_CALL, 0, docId);
            viewModel.errorEvent.postValue(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        }
    }

    /**
     * The bytes of the error body, or null when they cannot be read.
     */
    private static byte[] bytesOf(ResponseBody errorBody) {
        try {
            return errorBody.bytes();
        } catch (IOException e) {
            return null;
        }
    }
}
