/*
 * Links the global EventBus to the main activity's state. FragmentRoute events posted anywhere are
 * turned into the fragmentEvents LiveData, which holds the routed fragment class. A coroutine in
 * the view-model scope can also be started to fetch the total document count. The model registers
 * with the default bus in its constructor and unregisters in onCleared, so it receives events only
 * during its lifetime.
 */
package app.ui.main.viewmodel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Application;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.ThreadMode;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.logging.Logger;
import app.navigation.FragmentRoute;

public final class MainActivityViewModel extends AndroidViewModel {
    public final Application app;
    public final MutableLiveData<Class<? extends Fragment>> fragmentEvents;

    /**
     * ThreadMode.MAIN delivers events on the main thread, which setValue requires. With sticky =
     * false, only events posted while this model is registered arrive.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public final void onEvent(FragmentRoute signal) {
        Logger.logWarning("MainActivityViewModel", "FragmentResumedSignal: " + signal.fragmentClass);
        this.fragmentEvents.setValue(signal.fragmentClass);
    }

    public MainActivityViewModel(Application app) {
        super(app);
        this.app = app;
        this.fragmentEvents = new MutableLiveData<>();
        new MutableLiveData<>(Integer.valueOf(0));
        EventBus.getDefault().register(this);
    }

    /**
     * Asks the server for the number of documents of this device; TaliApp.count holds it.
     */
    public final void loadTotalDocsCount() {
        // viewModelScope cancels this coroutine when the model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new TotalDocsCountCoroutine(this).run(continuation));
    }

    @Override
    public void onCleared() {
        // Without unregistering, the bus would keep a reference to this model and go on calling
        // onEvent after it is cleared.
        EventBus.getDefault().unregister(this);
        super.onCleared();
    }
}
