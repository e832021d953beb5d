package app.analysis.processor;

import c.h.b.b.o.j0;
import c.h.d.c0.h0;

import x.r.c.j;

/**
 * Does the same URL lookup as UploadTextListener but only logs the result, with no callback or
 * failure report. A null metadata, reference or URL task ends it silently.
 */
public final class UploadCompleteListener<TResult> implements c.h.b.b.o.g {
    public final String documentName;

    /**
     * Called when the <code>Task</code> completes successfully.
     *
     * @param result the upload task snapshot
     */
    @Override
    public void b(Object result) {
        h0.b taskSnapshot = (h0.b) result;
        j.d(taskSnapshot, "taskSnapshot");
        c.h.d.c0.h metadata = taskSnapshot.c;
        if (metadata != null) {
            c.h.d.c0.i reference = metadata.a();
            if (reference != null) {
                c.h.b.b.o.j urlTask = reference.i();
                if (urlTask != null) {
                    DownloadUrlResultListener downloadUrlTask = new DownloadUrlResultListener<>(urlTask, this,
                            taskSnapshot);

                    ((j0) urlTask).e(c.h.b.b.o.l.a, downloadUrlTask);
                }
            }
        }
    }

    public UploadCompleteListener(String documentName) {
        this.documentName = documentName;
    }
}
