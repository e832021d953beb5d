package app.ui.sentiment;

import b0.d;
import b0.e0;
import b0.f_2;

import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.document.model.DocumentType;
import app.analysis.processor.DialogType;
import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;

import com.telbetix.whosthis.service.TSentiment;

import x.r.c.j;
import x.x.a;

import y.g0;

/**
 * Ends one sentiment analysis. Each outcome logs its end exactly once before anything is posted to
 * the view model.
 */
public final class SentimentResponseCallback implements f_2<TSentiment> {

    public final String docId;
    public final SentimentViewModel viewModel;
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
    public void onResponse(d<TSentiment> call, e0<TSentiment> response) {
        AnalysisType currentAnalysisType = AnalysisType.SENTIMENT_ANALYSIS;

        j.e(call, "call");
        j.e(response, "response");
        // When a() is false, the error body is logged if present, and the failure goes to
        // errorEvent rather than sentimentResult.
        if (!response.a()) {
            g0 errorBody = response.c;
            if (errorBody != null) {
                byte[] byteArray = errorBody.a();
                if (byteArray != null) {
                    // The bytes are decoded with the a.a charset before logging.
                    Logger.logException("SentimentDialogViewModel", new Exception(new String(byteArray, a.a)));
                }
            }
            // DocumentType.valueOf throws if sourceType is null or names no constant, and then
            // nothing is posted.
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", false, ServiceStatus.API_ON_UNSUCCESSFUL_CALL, 0, docId);
            viewModel.errorEvent.j(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", true, ServiceStatus.SUCCESS, 0, docId);
            viewModel.sentimentResult.j(response.b);
        }
    }

    @Override
    public void onFailure(d<TSentiment> call, Throwable t) {
        AnalysisType currentAnalysisType = AnalysisType.SENTIMENT_ANALYSIS;

        j.e(call, "call");
        j.e(t, "t");
        // String.valueOf turns a null message into the text "null".
        Logger.logException("SentimentDialogViewModel", new Exception(String.valueOf(t.getMessage())));
        // When b1() is true the end is logged as CALL_CANCELED and no error event is posted.
        if (call.b1()) {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", false, ServiceStatus.CALL_CANCELED, 0, docId);
        } else {
            AppUtilsKt.logAnalysisEnd(DocumentType.valueOf(sourceType), currentAnalysisType, "online", false, ServiceStatus.API_ON_FAILURE_CALL, 0, docId);
            viewModel.errorEvent.j(DialogType.ONLINE_PROCESSOR_ERROR_DIALOG);
        }
    }
}
