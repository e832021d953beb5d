/*
 * Owns the Play Billing client for the lifetime of the lifecycle it observes: ON_CREATE builds the
 * client and starts connecting, and ON_DESTROY ends the connection. Once setup succeeds, it
 * queries the three subscription plans into skuDetailsList and the owned subscriptions into
 * purchases. Later store updates arrive through onPurchasesUpdated and also land in purchases,
 * which BillingManager observes. All LiveData writes use postValue, which any thread may call.
 * getInstance gives one shared instance.
 */
package com.telbetix.whosthis.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.logging.Logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Connects to Play Billing while its owner is created, and publishes the subscription plans and the
 * purchases on this device.
 */
class BillingClientLifecycle private constructor(private val app: Application) : LifecycleObserver,
    PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The last list of subscription purchases, from either a query or an update. It has no value
     * until setup succeeds.
     */
    @JvmField
    val purchases = MutableLiveData<List<Purchase>>()

    /**
     * Plan details keyed by sku, so "monthly" maps to its SkuDetails. Only plans that the store
     * returns appear.
     */
    @JvmField
    val skuDetailsList = MutableLiveData<Map<String, SkuDetails>>()

    /**
     * Set in create. Because it is lateinit, calling destroy or queryPurchases before ON_CREATE
     * throws.
     */
    private lateinit var billingClient: BillingClient

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build()
        // A newly built client is not ready, so each run of create connects. The result arrives in
        // onBillingSetupFinished.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Logger.logInfo(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // When setup fails, neither query runs, so skuDetailsList and purchases keep their values.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(SKUS).build()
        billingClient.querySkuDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                // associateBy keys each detail by its sku; when two share a sku, the last one
                // wins.
                skuDetailsList.postValue(details.associateBy { it.sku })
            }
        }
        // Runs as soon as the details query has been started, not once it has finished, so the two
        // results arrive independently.
        queryPurchases()
    }

    override fun onBillingServiceDisconnected() {
        Logger.logInfo(TAG, "onBillingServiceDisconnected")
    }

    fun queryPurchases() {
        // The list returned here replaces whatever purchases held, including entries that came
        // from onPurchasesUpdated.
        purchases.postValue(billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.logInfo(TAG, "onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // A cancelled or failed purchase, or a null list, leaves purchases unchanged. A successful
        // update replaces the whole list with only the purchases it reports.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.purchases.postValue(purchases)
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        // Returns the store's response code for starting the flow. The purchase itself arrives
        // later through onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, params).responseCode
    }

    companion object {
        private const val TAG = "BillingLifecycle"
        /**
         * The plan ids queried at setup. A plan not in this list never reaches skuDetailsList.
         */
        private val SKUS = listOf("monthly", "3_months", "6_months")

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        fun getInstance(app: Application): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(app).also { INSTANCE = it }
            }
    }
}
