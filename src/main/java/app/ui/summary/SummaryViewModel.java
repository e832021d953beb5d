/*
 * Holds no state of its own; the constructor passes the Application to AndroidViewModel and then
 * null-checks it.
 */
package app.ui.summary;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryViewModel extends AndroidViewModel {

    public SummaryViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "context");
    }
}
