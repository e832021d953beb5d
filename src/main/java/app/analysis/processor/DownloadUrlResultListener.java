package app.analysis.processor;

import android.net.Uri;

import app.logging.Logger;
import c.h.d.c0.h0;

import x.r.c.j;

/**
 * Logs the result only. A failed task or a null URL writes nothing.
 */
public final class DownloadUrlResultListener<TResult> implements c.h.b.b.o.e<Uri> {
    public final c.h.b.b.o.j downloadUrlTask;
    public final UploadCompleteListener parent;
    public final h0.b taskSnapshot;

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
            Uri uri = (Uri) downloadUrlTask.o();
            if (uri != null) {
                // For example: "Uploaded text from doc:notes to storage with bytes: 512, and
                // downloadUrl:" followed by the URL.
                Logger.logInfo("GProcessorWorker", "Uploaded text from doc:" + this.parent.documentName
                        + " to storage with bytes: " + taskSnapshot.b + ", and downloadUrl:" + uri);
            }
        }
    }

    public DownloadUrlResultListener(c.h.b.b.o.j downloadUrlTask, UploadCompleteListener parent, h0.b taskSnapshot) {
        this.downloadUrlTask = downloadUrlTask;
        this.parent = parent;
        this.taskSnapshot = taskSnapshot;
    }
}
