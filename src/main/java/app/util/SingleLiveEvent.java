package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.Logger;

import s.o.o;
import s.o.w_2;
import s.o.x_2;

import x.r.c.j;

/**
 * Delivers each value set through l() at most once. With several observers only one of them
 * receives it, as the log warns.
 */
public final class SingleLiveEvent<T> extends w_2<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void f(o owner, final x_2<? super T> observer) {
        j.e(owner, "owner");
        j.e(observer, "observer");

        if (e()) {
            Logger.logError("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a change only once per value that was set
        super.f(owner, new x_2<T>() {
            @Override
            public void d(T t) {
                // compareAndSet clears the flag atomically, so any later dispatch of the same
                // value is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.d(t);
                }
            }
        });
    }

    @Override
    public void l(T value) {
        // The flag is set before the value is passed on, so the wrapped observer sees it as
        // pending.
        pending.set(true);
        super.l(value);
    }
}
