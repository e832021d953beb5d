/*
 * Provides a dialog callback that records on the captured EntryFragment whether history is open:
 * kind 0 sets historyOpen to true, and kind 1 sets it to false.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.ui.entry.EntryFragment;

public final class EntryVisibilityLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object base1;
    public final Object base2;
    public final Object base3;
    public final Object base4;
    public final Object base5;

    public EntryVisibilityLambda(int kind, Object base1, Object base2, Object base3, Object base4, Object base5) {
        super(1);
        this.kind = kind;
        this.base1 = base1;
        this.base2 = base2;
        this.base3 = base3;
        this.base4 = base4;
        this.base5 = base5;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                // The dialog argument is only null-checked; the state change goes to the fragment
                // in base5, not to the dialog.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                ((EntryFragment) this.base5).historyOpen = true;
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                ((EntryFragment) this.base5).historyOpen = false;
                return kotlin.Unit.INSTANCE;
            // Any other kind throws NullPointerException, so only 0 and 1 are valid.
            default:
                throw null;
        }
    }
}
