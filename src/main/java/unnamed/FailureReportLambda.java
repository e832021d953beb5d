package unnamed;

import app.ui.contactus.ContactUsViewModel;

/**
 * Both kinds pass the failure reason to showError unchanged. Any other kind throws
 * NullPointerException.
 */
public final class FailureReportLambda extends x.r.c.k implements x.r.b.l {
    public final int kind;
    public final Object base;

    public FailureReportLambda(int kind, Object base) {
        super(1);
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                String str = (String) arg0;
                x.r.c.j.e(str, "reason");
                ((ContactUsViewModel) this.base).showError(str);
                return x.m.a;
            case 1:
                String str2 = (String) arg0;
                x.r.c.j.e(str2, "reason");
                ((ContactUsViewModel) this.base).showError(str2);
                return x.m.a;
            default:
                throw null;
        }
    }
}
