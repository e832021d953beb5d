package unnamed;

import a0.a.a.c_2;

import android.text.Editable;

import app.navigation.HistoryEvent;

import c.a.a.f_2;

/**
 * Both kinds post the first endIndex characters of the text; for example, "hello" with endIndex 3
 * gives "hel". Only the reason string differs. An endIndex past the text length makes subSequence
 * throw IndexOutOfBoundsException.
 */
public final class TextLimitLambda extends x.r.c.k implements x.r.b.l {
    public final int kind;
    public final int endIndex;
    public final Object base1;
    public final Object text;

    public TextLimitLambda(int kind, int endIndex, Object base1, Object text) {
        super(1);
        this.kind = kind;
        this.endIndex = endIndex;
        this.base1 = base1;
        this.text = text;
    }

    @Override
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                x.r.c.j.e((f_2) arg0, "<anonymous parameter 0>");
                c_2.b().f(new HistoryEvent(((Editable) this.text).subSequence(0, this.endIndex).toString(), null, false, "shortening text canUseWithoutLimits"));
                return x.m.a;
            case 1:
                f_2 dialog = (f_2) arg0;
                x.r.c.j.e(dialog, "it");
                c_2.b().f(new HistoryEvent(((Editable) this.text).subSequence(0, this.endIndex).toString(), null, false, "shortening text limits imposed"));
                return x.m.a;
            default:
                throw null;
        }
    }
}
