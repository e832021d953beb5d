package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import x.r.b.l;
import x.r.c.j;

/**
 * Only onTextChanged reaches the callback, and it receives the whole current text, not just the
 * changed range.
 */
public final class TextChangeListener implements TextWatcher {
    public final l callback;

    public TextChangeListener(l callback) {
        this.callback = callback;
    }

    public void afterTextChanged(Editable editable) {
        j.f(editable, "s");
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        j.f(charSequence, "s");
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        j.f(charSequence, "s");
        this.callback.f(charSequence);
    }
}
