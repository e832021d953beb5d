package app.analysis.processor;

import android.net.Uri;

import app.analytics.ServiceStatus;

import x.r.c.j;

/**
 * Gets the download URL of the uploaded text. On success the URL goes to the parent's callback; on
 * failure the error is reported and the API is not called.
 */
public final class DownloadUrlListener<TResult> implements c.h.b.b.o.e<Uri> {
    public final c.h.b.b.o.j downloadUrlTask;
    public final UploadTextListener parent;

    /**
     * Called when the download URL task completes.
     *
     * @param task the completed task
     */
    @Override
    public final void a(c.h.b.b.o.j<Uri> task) {
        j.e(task, "task");
        if (task.s()) {
            c.h.b.b.o.j downloadUrlTask = this.downloadUrlTask;
            j.d(downloadUrlTask, "downloadUrlTask");
            // This is the same task passed in, because UploadTextListener registers the listener
            // on it. A null URL stops here with no report.
            Uri uri = (Uri) downloadUrlTask.o();
            if (uri != null) {
                UploadTextListener parent = this.parent;
                parent.callback.f(uri.toString());
            }
        } else {
            UploadTextListener parent = this.parent;
            DocumentProcessor controller = parent.controller;
            String documentName = parent.documentName;
            controller.logAnalysisFailure2(parent.document, 0, documentName, true, ServiceStatus.UPLOAD_DOCUMENT_FAILURE,
                    "", "Failed to grab the document download url. Not calling API.",
                    DialogType.UPLOAD_DOCUMENT_FAILURE_DIALOG);
        }
    }

    public DownloadUrlListener(c.h.b.b.o.j downloadUrlTask, UploadTextListener parent) {
        this.downloadUrlTask = downloadUrlTask;
        this.parent = parent;
    }
}
