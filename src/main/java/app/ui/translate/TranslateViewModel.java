/*
 * ViewModel holding one flag, which TranslateSuccessListener sets once a translation succeeds.
 */
package app.ui.translate;

import androidx.lifecycle.ViewModel;

public final class TranslateViewModel extends ViewModel {
    public boolean translated;
}
