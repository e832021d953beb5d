package unnamed;

import c.a.a.f_2;

/**
 * Both kinds dismiss the dialog held in base, which need not be the dialog passed as the argument.
 */
public final class DismissDialogLambda extends x.r.c.k implements x.r.b.l {
    public final int kind;
    public final Object base;

    public DismissDialogLambda(int kind, Object base) {
        super(1);
        this.kind = kind;
        this.base = base;
    }

    @Override
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                x.r.c.j.e((f_2) arg0, "it");
                ((f_2) this.base).dismiss();
                return x.m.a;
            case 1:
                x.r.c.j.e((f_2) arg0, "it");
                ((f_2) this.base).dismiss();
                return x.m.a;
            default:
                throw null;
        }
    }
}
