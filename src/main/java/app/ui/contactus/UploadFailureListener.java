/*
 * Adapts a storage upload failure to a string callback by handing it the exception's message.
 */
package app.ui.contactus;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UploadFailureListener implements OnFailureListener {
    public final Function1<? super String, Unit> onFailure;

    public UploadFailureListener(final Function1<? super String, Unit> onFailure) {
        this.onFailure = onFailure;
    }

    @Override
    public final void onFailure(@NotNull final Exception exception) {
        final String errorMessage = exception.getMessage();
        // If the exception has no message, this throws NullPointerException and onFailure is never
        // invoked.
        Objects.requireNonNull(errorMessage);
        onFailure.invoke(errorMessage);
    }
}
