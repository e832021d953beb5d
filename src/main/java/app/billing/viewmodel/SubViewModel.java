/*
 * Gives the UI the repository's subscription status list and subscribed flag, both LiveData owned
 * by TaliApp's BillingManager. userChanged starts an asynchronous instance-id request. When it
 * completes, FcmTokenListener reports the token and refreshes the subscriptions through this view
 * model's repository.
 */
package app.billing.viewmodel;

import android.app.Application;

import app.billing.BillingManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telbetix.whosthis.app.TaliApp;
import com.telbetix.whosthis.billing.db.SubscriptionStatus;

import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class SubViewModel extends AndroidViewModel {
    public final BillingManager repository;

    public final LiveData<List<SubscriptionStatus>> subscriptions;

    public final MutableLiveData<Boolean> subscribed;

    public SubViewModel(Application application) {
        super(application);
        // The cast requires a TaliApp. The fields are the repository's own LiveData objects, so
        // the repository's updates show here directly.
        this.repository = ((TaliApp) application).getCombinedRepository();
        this.subscriptions = this.repository.subscriptions;
        this.subscribed = this.repository.hasSubscription;
    }

    /**
     * Called when the signed-in user changes: registers this device's messaging token with the
     * server, then asks for the subscription status again.
     */
    public final void userChanged() {
        // Returns at once; the report and the refresh run later, in the listener, when the task
        // completes.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FcmTokenListener(this));
    }

}
