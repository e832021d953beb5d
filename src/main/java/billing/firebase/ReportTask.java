package billing.firebase;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports one failed analysis of a document to the server as an incident.
 */
public final class ReportTask implements Runnable {
    public final ReportExecutor reportExecutor;
    public final String docId;
    public final String docUrl;
    public final String errorState;
    public final boolean isFatal;
    public final boolean apiFailure;

    public ReportTask(ReportExecutor reportExecutor, String docId, String docUrl, String errorState, boolean isFatal,
            boolean apiFailure) {
        this.reportExecutor = reportExecutor;
        this.docId = docId;
        this.docUrl = docUrl;
        this.errorState = errorState;
        this.isFatal = isFatal;
        this.apiFailure = apiFailure;
    }

    @Override
    public void run() {
        Map<String, Object> report = new HashMap<>();
        report.put("docId", docId);
        report.put("docUrl", docUrl);
        report.put("errorState", errorState);
        report.put("isFatal", isFatal);
        report.put("apiFailure", apiFailure);
        reportExecutor.serverFunctions.reportIncident(report);
    }
}
