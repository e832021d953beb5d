package app.ui.summary;

import android.app.Application;

import x.r.c.j;

/**
 * Holds no state. Only the application reaches the base class.
 */
public final class SummaryViewModel extends s.o.a {

    public SummaryViewModel(Application application) {
        super(application);
        j.e(application, "context");
    }
}
