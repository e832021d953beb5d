/*
 * Failure listener that forwards any upload exception to Logger.logException under the worker tag;
 * the shared INSTANCE lets callers reuse one stateless listener.
 */
package app.analysis.processor;

import com.google.android.gms.tasks.OnFailureListener;

import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class UploadErrorLogger implements OnFailureListener {
    public static final UploadErrorLogger INSTANCE = new UploadErrorLogger();

    public UploadErrorLogger() {
    }

    @Override
    public final void onFailure(Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.logException("GProcessorWorker", it);
    }
}
