/*
 * Dialog button callback that dismisses the image dialog fragment held by the error observer.
 */
package app.dialog.image;

import app.analysis.processor.DialogType;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.ui.dialog.image.ImageDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * DismissDialogHandler dismisses the image dialog fragment
 */
public final class DismissDialogHandler extends Lambda implements Function1 {

    /**
     * the parent fragment reference holder
     */
    public final ImageDialogFragment.ErrorObserver parent;

    public DismissDialogHandler(ImageDialogFragment.ErrorObserver fragmentHolder, DialogType errorType) {
        // Arity 1 matches the single dialog argument passed to the button callback.
        super(1);
        this.parent = fragmentHolder;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((MaterialDialog) o, "it");
        // The dialog argument is only checked for null, and the same fragment is dismissed
        // whichever dialog triggers the call.
        parent.fragment.dismiss();
        return Unit.INSTANCE;
    }
}
