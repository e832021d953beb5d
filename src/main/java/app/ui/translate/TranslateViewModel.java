package app.ui.translate;

import s.o.h0;

/**
 * translated is set to true once a translation result has been shown.
 */
public final class TranslateViewModel extends h0 {
    public boolean translated;
}
