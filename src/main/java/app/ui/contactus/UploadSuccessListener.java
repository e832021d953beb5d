package app.ui.contactus;

import android.net.Uri;

import c.h.b.b.o.OnSuccessListener;
import c.h.b.b.o.Task;
import c.h.d.c0.StorageReference;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import x.Unit;
import x.r.b.Function1;

/**
 * When an upload succeeds, asks for the stored file's download URL. onFailure is kept so that a
 * failure of this second step can also be reported.
 */
public final class UploadSuccessListener<TResult> implements OnSuccessListener<c.h.d.c0.h0.b> {
    public final Function1<? super String, Unit> onSuccess;

    public final Function1<? super String, Unit> onFailure;

    @Override
    public final void onSuccess(@NotNull final c.h.d.c0.h0.b taskSnapshot) {
        final c.h.d.c0.h metadata = taskSnapshot.c;
        // Missing metadata or a missing reference throws here, before either callback runs.
        Objects.requireNonNull(metadata);
        final StorageReference reference = metadata.a();
        Objects.requireNonNull(reference);
        final Task<Uri> downloadTask = reference.getDownloadUrl();
        final DownloadUrlListener<TResult> listener = new DownloadUrlListener<>(this, downloadTask);
        downloadTask.addOnCompleteListener(listener);
    }

    public UploadSuccessListener(@NotNull final Function1<? super String, Unit> onSuccess,
                                 @NotNull final Function1<? super String, Unit> onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }
}
