/*
 * Joins the device's stored subscriptions and the store's purchases into one MediatorLiveData, and
 * sends purchases on to the server. Both LiveData sources are attached in init, each through a
 * SubscriptionObserver that is given this manager. onListChanged hands each purchase to
 * ReportExecutor, which runs the server call on the network executor. updateSubscriptionStatus
 * writes a server list through LocalRepository on the disk executor. One instance is shared
 * through getInstance.
 */
package app.billing

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.logging.Logger
import app.project.main.data.local.LocalRepository
import billing.firebase.ReportExecutor
import com.android.billingclient.api.Purchase
import com.telbetix.whosthis.billing.BillingClientLifecycle
import com.telbetix.whosthis.billing.db.SubscriptionStatus
import unnamed.SubscriptionObserver

/**
 * The combined repository: the subscriptions stored on the device, the server's functions and the
 * store's purchases.
 */
class BillingManager private constructor(
    private val localRepository: LocalRepository,
    @JvmField val reportExecutor: ReportExecutor,
    billingClientLifecycle: BillingClientLifecycle
) {
    /**
     * Gets only what the SubscriptionObservers set. As with any MediatorLiveData, its two sources
     * are watched only while this mediator has an active observer.
     */
    @JvmField
    val subscriptions = MediatorLiveData<List<SubscriptionStatus>>()

    @JvmField
    val hasSubscription = MutableLiveData<Boolean>()

    init {
        // Each source gets its own SubscriptionObserver, and the first argument tells them apart:
        // 0 for the stored subscriptions here, 1 for the store's purchases below.
        subscriptions.addSource(localRepository.subscriptions, SubscriptionObserver<List<SubscriptionStatus>>(0, this))
        subscriptions.addSource(billingClientLifecycle.purchases, SubscriptionObserver<List<Purchase>>(1, this))
    }

    /** Registers each purchase found on the device with the server. */
    fun onListChanged(purchases: List<Purchase>?) {
        Logger.logInfo(TAG, "Purchases updated: ${purchases?.size}")
        // A null list logs "Purchases updated: null" and registers nothing. Otherwise each
        // purchase becomes one queued server call, so a list of three purchases sends three
        // registrations.
        purchases?.forEach { reportExecutor.registerSubscription(it.sku, it.purchaseToken) }
    }

    /** Stores the subscriptions that the server pushed. */
    fun updateSubscriptionStatus(subscriptions: List<SubscriptionStatus>) {
        // Replaces rather than merges: LocalRepository clears the table before inserting, so an
        // empty list leaves no stored subscriptions.
        localRepository.updateSubscriptions(subscriptions)
    }

    companion object {
        private const val TAG = "DataRepository"

        @Volatile
        private var INSTANCE: BillingManager? = null

        fun getInstance(
            localRepository: LocalRepository,
            reportExecutor: ReportExecutor,
            billingClientLifecycle: BillingClientLifecycle
        ): BillingManager = INSTANCE ?: synchronized(this) {
            // The second null check, inside the lock, stops two threads that both saw null from
            // building two managers. Once the instance exists, the arguments of later calls are
            // ignored.
            INSTANCE ?: BillingManager(localRepository, reportExecutor, billingClientLifecycle).also { INSTANCE = it }
        }
    }
}
