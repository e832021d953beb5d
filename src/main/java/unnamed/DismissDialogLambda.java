/*
 * Supplies a one-argument dialog callback that dismisses the MaterialDialog captured in base;
 * kinds 0 and 1 behave identically.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissDialogLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object base;

    public DismissDialogLambda(int kind, Object base) {
        super(1);
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                // The argument is only null-checked. The dialog that gets closed is the captured
                // one, not the argument.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                ((MaterialDialog) this.base).dismiss();
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                ((MaterialDialog) this.base).dismiss();
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
