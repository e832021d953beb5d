/*
 * Turns a failed text upload into an analysis failure report through DocumentProcessor, tagged
 * with the upload-failure status and dialog type so that the failure dialog is shown.
 */
package app.analysis.processor;

import com.google.android.gms.tasks.OnFailureListener;

import app.analytics.AnalysisType;
import app.analytics.ServiceStatus;

import kotlin.jvm.internal.Intrinsics;

public final class UploadFailureListener implements OnFailureListener {
    public final DocumentProcessor controller;
    public final String documentName;
    public final AnalysisType document;

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        // The exception message is appended as is, so an exception without one yields "Failed to
        // upload text to storage: null".
        String message = "Failed to upload text to storage: " + exception.getMessage();
        DocumentProcessor controller = this.controller;
        String documentName = this.documentName;
        controller.logAnalysisFailure(this.document, 0, documentName, true, ServiceStatus.UPLOAD_DOCUMENT_FAILURE,
                "", message, DialogType.UPLOAD_DOCUMENT_FAILURE_DIALOG);
    }

    public UploadFailureListener(DocumentProcessor controller, String documentName, AnalysisType document) {
        this.controller = controller;
        this.documentName = documentName;
        this.document = document;
    }
}
