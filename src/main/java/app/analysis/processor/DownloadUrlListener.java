/*
 * Handles the download-URL request that UploadTextListener starts after a text upload. On success
 * with a URI it hands the URL string to the parent's callback, which continues the chain. On
 * failure it reports an upload failure through the parent's DocumentProcessor, with the failure
 * dialog type, and no API call is made.
 */
package app.analysis.processor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.net.Uri;

import app.analytics.ServiceStatus;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadUrlListener<TResult> implements OnCompleteListener<Uri> {
    public final Task downloadUrlTask;
    public final UploadTextListener parent;

    /**
     * Called when the download URL task completes.
     *
     * @param task the completed task
     */
    @Override
    public final void onComplete(Task<Uri> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Task downloadUrlTask = this.downloadUrlTask;
            Intrinsics.checkNotNullExpressionValue(downloadUrlTask, "downloadUrlTask");
            Uri uri = (Uri) downloadUrlTask.getResult();
            // A successful task with a null URI ends the chain silently: neither the callback nor
            // the failure report runs.
            if (uri != null) {
                UploadTextListener parent = this.parent;
                parent.callback.invoke(uri.toString());
            }
        } else {
            UploadTextListener parent = this.parent;
            DocumentProcessor controller = parent.controller;
            String documentName = parent.documentName;
            controller.logAnalysisFailure(parent.document, 0, documentName, true, ServiceStatus.UPLOAD_DOCUMENT_FAILURE,
                    "", "Failed to grab the document download url. Not calling API.",
                    DialogType.UPLOAD_DOCUMENT_FAILURE_DIALOG);
        }
    }

    public DownloadUrlListener(Task downloadUrlTask, UploadTextListener parent) {
        this.downloadUrlTask = downloadUrlTask;
        this.parent = parent;
    }
}
