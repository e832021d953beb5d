/*
 * Handles the download-URL request that UploadCompleteListener starts, and only logs. On success
 * with a URI it writes the document name, the byte count of the original upload and the URL. A
 * failed request or a null URI produces no output and triggers nothing else.
 */
package app.analysis.processor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.net.Uri;

import app.logging.Logger;
import com.google.firebase.storage.UploadTask;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadUrlResultListener<TResult> implements OnCompleteListener<Uri> {
    public final Task downloadUrlTask;
    public final UploadCompleteListener parent;
    /**
     * Snapshot of the finished upload, kept only so the log line can report how many bytes were
     * transferred.
     */
    public final UploadTask.TaskSnapshot taskSnapshot;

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
            if (uri != null) {
                Logger.logInfo("GProcessorWorker", "Uploaded text from doc:" + this.parent.documentName
                        + " to storage with bytes: " + taskSnapshot.getBytesTransferred() + ", and downloadUrl:" + uri);
            }
        }
    }

    public DownloadUrlResultListener(Task downloadUrlTask, UploadCompleteListener parent, UploadTask.TaskSnapshot taskSnapshot) {
        this.downloadUrlTask = downloadUrlTask;
        this.parent = parent;
        this.taskSnapshot = taskSnapshot;
    }
}
