/*
 * Forwards each value from the observed LiveData to a callback. A null value fails the not-null
 * check and a value of another type fails the cast, so the callback only ever receives a Language.
 */
package app.spellcheck.task;

import app.language2.Language;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageObserver implements Observer {
    public final Function1 callback;

    public LanguageObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        Language language = (Language) value;
        Intrinsics.checkNotNullExpressionValue(language, "lang");
        this.callback.invoke(language);
    }
}
