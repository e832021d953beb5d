/*
 * Last step of an upload. When the storage download-URL task completes, it passes either the URL
 * string to the owning UploadSuccessListener's onSuccess or the failure message to its onFailure.
 */
package app.ui.contactus;

import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadUrlListener<TResult> implements OnCompleteListener<Uri> {
    public final UploadSuccessListener<?> uploadListener;

    public final Task<Uri> downloadTask;

    @Override
    public final void onComplete(@NotNull final Task<Uri> task) {
        Function1<? super String, Unit> callback;
        String callbackMessage;
        if (task.isSuccessful()) {
            // The URL is read from the stored downloadTask, the same task UploadSuccessListener
            // attached this listener to, not from the task parameter.
            final Uri downloadUrl = downloadTask.getResult();
            if (downloadUrl == null) {
                // A successful task with a null URI ends here, and neither callback runs.
                return;
            }
            callback = uploadListener.onSuccess;
            callbackMessage = downloadUrl.toString();
        } else {
            callback = uploadListener.onFailure;
            final Exception exception = task.getException();
            // A failed task with no exception or no message throws NullPointerException here
            // instead of reaching onFailure.
            Objects.requireNonNull(exception);
            final String message = exception.getMessage();
            Objects.requireNonNull(message);
            callbackMessage = message;
        }
        callback.invoke(callbackMessage);
    }

    public DownloadUrlListener(final UploadSuccessListener<?> uploadListener,
                               @NotNull final Task<Uri> downloadTask) {
        this.uploadListener = uploadListener;
        this.downloadTask = downloadTask;
    }
}
