package app.analysis.processor;

import app.analytics.AnalysisType;
import app.logging.Logger;
import c.h.b.b.o.j0;
import c.h.d.c0.h0;

/**
 * When an upload finishes, this logs the byte count and requests the download URL;
 * DownloadUrlListener carries on from there.
 */
public final class UploadTextListener<TResult> implements c.h.b.b.o.g {
    public final DocumentProcessor controller;
    public final String documentName;
    public final x.r.b.l callback;
    public final AnalysisType document;

    /**
     * Called when the <code>Task</code> completes successfully.
     *
     * @param result the upload task snapshot
     */
    @Override
    public void b(Object result) {
        h0.b taskSnapshot = (h0.b) result;
        Logger.logInfo("GProcessor", "Uploaded text from doc:" + this.documentName
                + " to storage with bytes: " + taskSnapshot.b);
        c.h.d.c0.h metadata = taskSnapshot.c;
        // If the metadata, reference or URL task is null, the chain ends silently, with no
        // callback and no failure report.
        if (metadata != null) {
            c.h.d.c0.i reference = metadata.a();
            if (reference != null) {
                c.h.b.b.o.j urlTask = reference.i();
                if (urlTask != null) {
                    DownloadUrlListener downloadUrlTask = new DownloadUrlListener<>(urlTask, this);
                    ((j0) urlTask).e(c.h.b.b.o.l.a, downloadUrlTask);
                }
            }
        }
    }

    public UploadTextListener(DocumentProcessor controller, String documentName, x.r.b.l callback, AnalysisType document) {
        this.controller = controller;
        this.documentName = documentName;
        this.callback = callback;
        this.document = document;
    }
}
