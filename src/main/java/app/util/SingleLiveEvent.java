/*
 * A MutableLiveData whose observers get each value set through setValue at most once. The shared
 * pending flag is raised on every setValue and taken by the first wrapped observer to see it, so a
 * redelivery, for example on re-subscription, is swallowed.
 */
package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.Logger;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        // A second observer is still registered after this log, but the two race for the same
        // pending flag and only one of them is called.
        if (hasActiveObservers()) {
            Logger.logError("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a change only once per value that was set
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // The compare-and-set clears the flag atomically, so of several wrapped observers
                // only the first one sees true.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before super.setValue dispatches, so observers see it already set.
        pending.set(true);
        super.setValue(value);
    }
}
