package app.analysis.processor;

import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;

import x.r.c.j;

/**
 * Reports a failed storage upload through logAnalysisFailure2, using the upload-failure status and
 * dialog.
 */
public final class UploadFailureListener implements c.h.b.b.o.f_2 {
    public final DocumentProcessor controller;
    public final String documentName;
    public final AnalysisType document;

    @Override
    public final void e(Exception exception) {
        j.e(exception, "exception");
        // A null exception message yields "Failed to upload text to storage: null".
        String message = "Failed to upload text to storage: " + exception.getMessage();
        DocumentProcessor controller = this.controller;
        String documentName = this.documentName;
        controller.logAnalysisFailure2(this.document, 0, documentName, true, ServiceStatus.UPLOAD_DOCUMENT_FAILURE,
                "", message, DialogType.UPLOAD_DOCUMENT_FAILURE_DIALOG);
    }

    public UploadFailureListener(DocumentProcessor controller, String documentName, AnalysisType document) {
        this.controller = controller;
        this.documentName = documentName;
        this.document = document;
    }
}
