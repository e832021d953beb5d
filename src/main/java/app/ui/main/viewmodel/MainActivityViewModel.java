package app.ui.main.viewmodel;

import a0.a.a.EventBus;
import a0.a.a.Subscribe;

import android.app.Application;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.ThreadMode;

import s.o.AndroidViewModel;
import s.o.MutableLiveData;

import app.logging.Logger;
import app.navigation.FragmentRoute;

public final class MainActivityViewModel extends AndroidViewModel {
    public final Application app;
    public final MutableLiveData<Class<? extends Fragment>> fragmentEvents;

    /**
     * Events are delivered on the main thread. They are not sticky, so routes posted before
     * registration are never seen.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public final void onEvent(FragmentRoute signal) {
        Logger.logWarning("MainActivityViewModel", "FragmentResumedSignal: " + signal.fragmentClass);
        this.fragmentEvents.l(signal.fragmentClass);
    }

    public MainActivityViewModel(Application app) {
        super(app);
        this.app = app;
        this.fragmentEvents = new MutableLiveData<>();
        new MutableLiveData<>(Integer.valueOf(0));
        // This registration is paired with the unregister in onCleared. Dropping either one leaks
        // this model or misses routes.
        EventBus.b().k(this);
    }

    @Override
    public void onCleared() {
        EventBus.b().m(this);
        super.onCleared();
    }
}
