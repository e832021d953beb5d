package app.ui.main.viewmodel;

import s.o.ViewModel;

import app.util.SingleLiveEvent;

import x.m;

/**
 * One separate event stream per UI concern, all carrying the same payload type m.
 */
public final class EventsViewModel extends ViewModel {

    public final SingleLiveEvent<m> loading = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> error = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> success = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> signOut = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> navigation = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> dialog = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> message = new SingleLiveEvent<>();

}
