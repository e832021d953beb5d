package app.ui.translate;

import android.widget.Toast;

import c.h.b.b.o.f_2;

import com.telbetix.whosthis.ui.dialog.translate.TranslateDialogFragment;

import app.logging.Logger;

import x.r.c.j;

/**
 * Handles a failed translation by logging the exception message under the dialog's tag and showing
 * a fixed toast.
 */
public final class TranslateFailureListener implements f_2 {
    public final TranslateDialogFragment.TranslateRequest owner;

    public TranslateFailureListener(TranslateDialogFragment.TranslateRequest request) {
        this.owner = request;
    }

    @Override
    public final void e(Exception exc) {
        j.e(exc, "exception");
        this.owner.progress.a();
        String message = exc.getMessage();
        j.c(message);
        Logger.logDebug("TranslateDialogFragment", message);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.owner.context, "Error while translating text", 1).show();
    }
}
