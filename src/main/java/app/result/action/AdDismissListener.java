package app.result.action;

/**
 * Each f() call goes straight to the callback's e(). No state is kept here.
 */
public final class AdDismissListener extends c.h.b.b.a.c_2 {
    public final c.h.b.b.a.k callback;

    public AdDismissListener(c.h.b.b.a.k callback) {
        this.callback = callback;
    }

    @Override
    public void f() {
        this.callback.e();
    }
}
