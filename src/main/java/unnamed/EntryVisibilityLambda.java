package unnamed;

import c.a.a.f_2;

import com.telbetix.whosthis.ui.entry.EntryFragment;

/**
 * Only base5, the EntryFragment, is read. Kind 0 marks the history as open and kind 1 marks it as
 * closed.
 */
public final class EntryVisibilityLambda extends x.r.c.k implements x.r.b.l {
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
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                x.r.c.j.e((f_2) arg0, "it");
                ((EntryFragment) this.base5).historyOpen = true;
                return x.m.a;
            case 1:
                x.r.c.j.e((f_2) arg0, "it");
                ((EntryFragment) this.base5).historyOpen = false;
                return x.m.a;
            default:
                throw null;
        }
    }
}
