/*
 * Adapts a Function1 to an Observer of Language values. Each value is cast to Language, so a value
 * of any other type throws ClassCastException, and it is then passed unchanged to callback, whose
 * return value is dropped.
 */
package app.result.action;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import app.language2.Language;

/**
 * Passes each observed language on to the given callback.
 */
public final class FunctionObserver<T> implements Observer {
    public final Function1 callback;

    @Override
    public void onChanged(Object value) {
        Language language = (Language) value;
        Function1 callback = this.callback;
        callback.invoke(language);
    }

    public FunctionObserver(Function1 callback) {
        this.callback = callback;
    }
}
