/*
 * Callback run with the download URL after a history document is uploaded. It logs the URL, then
 * ends the HISTORY_ANALYSIS as a success through logAnalysisSuccess, counting the history record's
 * online highlights and marking the run offline. Extending Lambda with arity 1 makes it callable
 * as a one-argument Kotlin function.
 */
package app.analysis.processor;

import app.logging.Logger;
import app.analytics.AnalysisType;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Logs the successful history analysis once the history document has been uploaded.
public final class HistoryUploadCallback
        extends Lambda
        implements Function1 {
    public final DocumentProcessor processor;
    public final HistoryModel historyModel;

    @Override
    public Object invoke(Object value) {
        // The argument must be a non-null String, or the cast or the null check below throws.
        String downloadUrl = (String) value;
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Logger.logInfo("GProcessor", "History document uploaded successfully with url:" + downloadUrl);
        this.processor.logAnalysisSuccess(AnalysisType.HISTORY_ANALYSIS, this.historyModel.getOnlineHighlights().size(), this.historyModel.getDocId(), false);
        return Unit.INSTANCE;
    }

    public HistoryUploadCallback(DocumentProcessor processor, HistoryModel historyModel) {
        super(1);
        this.processor = processor;
        this.historyModel = historyModel;
    }
}
