/*
 * Adapts TextWatcher to a single callback: each onTextChanged passes the current text to it, while
 * the before and after hooks only reject null arguments.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangeListener implements TextWatcher {
    public final Function1 callback;

    public TextChangeListener(Function1 callback) {
        this.callback = callback;
    }

    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        // Runs on every edit, so the callback sees each intermediate text, not just the final one.
        this.callback.invoke(charSequence);
    }
}
