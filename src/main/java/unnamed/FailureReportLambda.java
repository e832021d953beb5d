/*
 * Forwards a failure reason string to showError on the captured ContactUsViewModel. Kinds 0 and 1
 * behave the same, and any other kind throws NullPointerException.
 */
package unnamed;

import app.ui.contactus.ContactUsViewModel;

public final class FailureReportLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object base;

    public FailureReportLambda(int kind, Object base) {
        super(1);
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                String str = (String) arg0;
                // A null reason fails here, so showError never receives null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "reason");
                ((ContactUsViewModel) this.base).showError(str);
                return kotlin.Unit.INSTANCE;
            case 1:
                String str2 = (String) arg0;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "reason");
                ((ContactUsViewModel) this.base).showError(str2);
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
