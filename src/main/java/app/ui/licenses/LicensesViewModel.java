package app.ui.licenses;

import android.app.Application;

import app.util.SingleLiveEvent;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.AndroidViewModel;

import kotlin.Unit;

/**
 * successEvent carries a String. closeEvent only signals, and ErrorLinkSpan fires it when its text
 * is clicked.
 */
public final class LicensesViewModel extends AndroidViewModel {
    @NotNull
    public final SingleLiveEvent<String> successEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> closeEvent = new SingleLiveEvent<>();

    /**
     * Initializes the ViewModel with a {@link Application} to obtain {@link android.content.Context}.
     *
     * @param app application
     */
    public LicensesViewModel(@NotNull final Application app) {
        super(app);
    }
}
