/*
 * Handles a failed translation task. It hides the request's progress indicator, logs the
 * exception's message and shows a long toast saying that translation failed.
 */
package app.ui.translate;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

import com.telbetix.whosthis.ui.dialog.translate.TranslateDialogFragment;

import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class TranslateFailureListener implements OnFailureListener {
    public final TranslateDialogFragment.TranslateRequest owner;

    public TranslateFailureListener(TranslateDialogFragment.TranslateRequest request) {
        this.owner = request;
    }

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        this.owner.progress.hide();
        // String.valueOf turns a missing message into "null", so the log call always gets text.
        String message = String.valueOf(exc.getMessage());
        Intrinsics.checkNotNull(message);
        Logger.logDebug("TranslateDialogFragment", message);
        Toast.makeText(this.owner.context, "Error while translating text", 1).show();
    }
}
