package app.spellcheck.task;

import app.language2.Language;

import s.o.x_2;

import x.r.b.l;
import x.r.c.j;

/**
 * Forwards every emitted value to the callback, cast to Language. A value of another type throws
 * ClassCastException.
 */
public final class LanguageObserver<T> implements x_2 {
    public final l callback;

    public LanguageObserver(l callback) {
        this.callback = callback;
    }

    @Override
    public void d(Object value) {
        Language language = (Language) value;
        l callback = this.callback;
        j.d(language, "lang");
        callback.f(language);
    }
}
