/*
 * ViewModel that holds seven argument-less SingleLiveEvent channels (open, close, reset, error,
 * success, cancel, retry) for screens that share it to fire with setValue and observe. It does no
 * work of its own and exposes the Application it was built with.
 */
package app.ui.base;

import android.app.Application;

import app.util.SingleLiveEvent;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.AndroidViewModel;

import kotlin.Unit;

public final class SharedViewModel extends AndroidViewModel {
    public final Application application;

    /**
     * The Unit payload means only the firing carries meaning, not a value.
     */
    @NotNull
    public final SingleLiveEvent<Unit> openEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> closeEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> resetEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> errorEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> successEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> cancelEvent = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Unit> retryEvent = new SingleLiveEvent<>();

    public SharedViewModel(@NotNull Application app) {
        super(app);
        application = app;
    }
}
