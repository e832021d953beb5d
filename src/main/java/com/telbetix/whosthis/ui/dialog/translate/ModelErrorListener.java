/*
 * Failure callback for a Play services task that stops the progress spinner, logs the error and
 * tells the user with a long toast.
 */
package com.telbetix.whosthis.ui.dialog.translate;

import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import app.logging.Logger;

import com.google.android.gms.tasks.OnFailureListener;
import com.telbetix.whosthis.ui.main.MainActivity;

/** Model error listener for listening to language model errors */
public final class ModelErrorListener implements OnFailureListener {
    private static final String TAG = "TranslateDialogFragment";

    public final ContentLoadingProgressBar progressBar;
    public final MainActivity activity;

    public ModelErrorListener(ContentLoadingProgressBar progressBar, MainActivity activity) {
        this.progressBar = progressBar;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Hidden first so the spinner stops once the work has failed.
        progressBar.hide();
        // Some exceptions carry no message, so the log falls back to toString instead of a null
        // message.
        String message = exception.getMessage();
        Logger.logDebug(
                TAG,
                message != null ? message : exception.toString()
        );
        Toast.makeText(
                activity,
                "Error while using the language model",
                Toast.LENGTH_LONG
        ).show();
    }
}
