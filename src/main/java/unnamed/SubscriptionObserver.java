/*
 * Observes a list for the BillingManager held in target. Kind 0 republishes a new subscription
 * list and derives whether any subscription exists. Kind 1 passes the list to onListChanged.
 */
package unnamed;

import app.billing.BillingManager;
import app.logging.Logger;

import java.util.List;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class SubscriptionObserver<T> implements Observer<T> {
    public final int kind;
    public final Object target;

    public SubscriptionObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object arg0) {
        switch (this.kind) {
            case 0:
                List subscriptions = (List) arg0;
                // Logs the list size, or null when no list was delivered.
                Logger.logInfo("DataRepository", "Subscriptions updated: " + (subscriptions != null ? Integer.valueOf(subscriptions.size()) : null));
                ((BillingManager) this.target).subscriptions.postValue(subscriptions);
                MutableLiveData<Boolean> hasSubscription = ((BillingManager) this.target).hasSubscription;
                // Example: null or an empty list posts false, and a two-entry list posts true.
                // postValue hands both values to the main thread later.
                boolean notEmpty = subscriptions != null && !subscriptions.isEmpty();
                hasSubscription.postValue(Boolean.valueOf(notEmpty));
                return;
            case 1:
                ((BillingManager) this.target).onListChanged((List) arg0);
                return;
            default:
                throw null;
        }
    }
}
