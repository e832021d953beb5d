package app.spellcheck.task;

import android.app.Application;

import app.util.SingleLiveEvent;

import x.m;
import x.r.c.j;

/**
 * Holds three single-shot events for the entry screen. The fields are final, so each event object
 * is created once here.
 */
public final class EntryEventsViewModel extends s.o.a {
    public final Application app;
    public final SingleLiveEvent<m> dismissEvent;
    public final SingleLiveEvent<m> hideSheet;
    public final SingleLiveEvent<m> showFab;

    public EntryEventsViewModel(Application application) {
        super(application);
        j.e(application, "app");
        this.app = application;
        this.hideSheet = new SingleLiveEvent<>();
        this.showFab = new SingleLiveEvent<>();
        this.dismissEvent = new SingleLiveEvent<>();
    }
}
