/*
 * Runs once the bytes have uploaded. It asks storage for the uploaded object's download URL and
 * attaches a DownloadUrlListener to that request. That listener later calls onSuccess with the URL
 * or onFailure with the error text; both callbacks are kept here so it can reach them.
 */
package app.ui.contactus;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UploadSuccessListener<TResult> implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final Function1<? super String, Unit> onSuccess;

    public final Function1<? super String, Unit> onFailure;

    @Override
    public final void onSuccess(@NotNull final UploadTask.TaskSnapshot taskSnapshot) {
        final StorageMetadata metadata = taskSnapshot.getMetadata();
        // Missing metadata or a missing reference throws NullPointerException rather than going to
        // onFailure.
        Objects.requireNonNull(metadata);
        final StorageReference reference = metadata.getReference();
        Objects.requireNonNull(reference);
        final Task<Uri> downloadTask = reference.getDownloadUrl();
        // Passing this hands the listener both callbacks through its fields.
        final DownloadUrlListener<TResult> listener = new DownloadUrlListener<>(this, downloadTask);
        downloadTask.addOnCompleteListener(listener);
    }

    public UploadSuccessListener(@NotNull final Function1<? super String, Unit> onSuccess,
                                 @NotNull final Function1<? super String, Unit> onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
