/*
 * Exposes the app's billing LiveData (purchases on the device, SKU details and subscription
 * statuses from the server) and turns a purchase request into BillingFlowParams posted on
 * purchaseFlow for an observer to launch. launchPurchase first refuses, logging only, when the SKU
 * is owned on the device, on the server or on both. It then decides whether oldSku may be
 * replaced, logs what kind of change the purchase is, and builds the params from the cached
 * SkuDetails. The LiveData fields are the ones held by TaliApp's billing client lifecycle and
 * combined repository, so this class reads their current values and does not own the data.
 */
package app.billing.viewmodel;

import android.app.Application;

import app.theme.AppUtilsKt;
import app.util.SingleLiveEvent;
import app.logging.Logger;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telbetix.whosthis.app.TaliApp;
import com.telbetix.whosthis.billing.db.SubscriptionStatus;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

public final class BillingViewModel extends AndroidViewModel {

    public final MutableLiveData<List<Purchase>> purchases;

    public final MutableLiveData<Map<String, SkuDetails>> skuDetails;

    public final MediatorLiveData<List<SubscriptionStatus>> subscriptions;

    public final SingleLiveEvent<String> messages;
    public final SingleLiveEvent<BillingFlowParams> purchaseFlow;

    public BillingViewModel(Application application) {
        super(application);
        // The cast requires the Application to be a TaliApp; any other Application makes
        // construction throw ClassCastException.
        TaliApp app = (TaliApp) application;
        purchases = app.getBillingClientLifecycle().purchases;
        skuDetails = app.getBillingClientLifecycle().skuDetailsList;
        subscriptions = app.getCombinedRepository().subscriptions;
        purchaseFlow = new SingleLiveEvent<>();
        messages = new SingleLiveEvent<>();
    }

    /**
     * Works only on the LiveData values current at call time, so data that has not loaded yet is
     * whatever the AppUtilsKt helpers make of it. Every refusal path logs and returns without
     * posting anything, and this method never writes to messages.
     */
    public final void launchPurchase(String sku, String oldSku) {
        List<SubscriptionStatus> currentSubscriptions = subscriptions.getValue();
        // Owned on the server means findSubscriptionStatus finds a status entry for sku in the
        // subscription list.
        boolean isSkuOnServer = AppUtilsKt.findSubscriptionStatus(currentSubscriptions, sku) != null;
        boolean isSkuOnDevice = AppUtilsKt.hasPurchase(purchases.getValue(), sku);
        Logger.logInfo("BillingViewModel", sku + " - " + "isSkuOnServer: " + isSkuOnServer + ", isSkuOnDevice: " + isSkuOnDevice);

        // Taken together, these three checks let the method go on only when sku is owned neither
        // on the device nor on the server.
        if (isSkuOnDevice && isSkuOnServer) {
            String errorMessage = "You cannot buy a SKU that is already owned: " + sku
                    + ". This is an error in the application trying to use Google Play Billing.";
            Logger.logDebug("BillingViewModel", errorMessage);
            return;
        }

        if (isSkuOnDevice && !isSkuOnServer) {
            String errorMessage = "The Google Play Billing Library APIs indicate that"
                    + "this SKU is already owned, but the purchase token is not registered"
                    + " with the server. There might be an issue registering the purchase token.";
            Logger.logDebug("BillingViewModel", errorMessage);
            return;
        }

        if (!isSkuOnDevice && isSkuOnServer) {
            String errorMessage = "WHOA! The server says that the user already owns this item: " + sku
                    + ". This could be from another Google account. You should warn the user that they"
                    + " are trying to buy something from Google Play that they might already have access to from"
                    + " another purchase, possibly from a different Google account on another device.\n"
                    + "You can choose to block this purchase.\n"
                    + "If you are able to cancel the existing subscription on the server, you should allow"
                    + " the user to subscribe with Google Play, and then cancel the subscription after this"
                    + " new subscription is complete. This will allow the user to seamlessly transition their"
                    + " payment method from an existing payment method to this Google Play account.";
            Logger.logDebug("BillingViewModel", errorMessage);
            return;
        }

        // The old SKU is only replaced when it is owned on this device, registered on the server
        // and not used by a different app account.
        List<SubscriptionStatus> subscriptionsForReplace = subscriptions.getValue();
        List<Purchase> purchasesForReplace = purchases.getValue();
        boolean canReplaceOldSku;
        if (oldSku != null) {
            boolean isOldSkuOnServer = AppUtilsKt.findSubscriptionStatus(subscriptionsForReplace, oldSku) != null;
            if (!AppUtilsKt.hasPurchase(purchasesForReplace, oldSku)) {
                Logger.logDebug("BillingViewModel", "You cannot replace a SKU that is NOT already owned: " + oldSku
                        + ". This is an error in the application trying to use Google Play Billing.");
                canReplaceOldSku = false;
            } else if (!isOldSkuOnServer) {
                Logger.logInfo("BillingViewModel", "Refusing to replace the old SKU because it is not registered with the server."
                        + " Instead just buy the new SKU as an original purchase. The old SKU might already be owned by a"
                        + " different app account, and we should not transfer the subscription without user permission.");
                canReplaceOldSku = false;
            } else {
                SubscriptionStatus oldStatus = AppUtilsKt.findSubscriptionStatus(subscriptionsForReplace, oldSku);
                if (oldStatus == null) {
                    canReplaceOldSku = false;
                } else if (!oldStatus.getSubAlreadyOwned()) {
                    canReplaceOldSku = true;
                } else {
                    Logger.logInfo("BillingViewModel", "The old subscription is used by a different app account."
                            + " However, it was paid for by the same Google account that is on this device.");
                    canReplaceOldSku = false;
                }
            }
        } else {
            canReplaceOldSku = false;
        }
        // Clearing oldSku here makes both the logged classification and the billing params below
        // treat the request as a plain purchase.
        if (!canReplaceOldSku) {
            oldSku = null;
        }

        // The SKUs rank monthly, then 3_months, then 6_months. For example, sku "6_months" with
        // oldSku "monthly" logs Upgrade, the reverse logs Downgrade, and any other pair, including
        // a null oldSku, logs Regular purchase. These branches only log and do not change the
        // flow.
        if (Objects.equals(sku, oldSku)) {
            Logger.logInfo("BillingViewModel", "Re-subscribe.");
        } else if (("3_months".equals(sku) && "monthly".equals(oldSku)) ||
                ("6_months".equals(sku) && "monthly".equals(oldSku)) ||
                ("6_months".equals(sku) && "3_months".equals(oldSku))) {
            Logger.logInfo("BillingViewModel", "Upgrade!");
        } else if (("monthly".equals(sku) && "3_months".equals(oldSku)) ||
                ("monthly".equals(sku) && "6_months".equals(oldSku)) ||
                ("3_months".equals(sku) && "6_months".equals(oldSku))) {
            Logger.logInfo("BillingViewModel", "Downgrade...");
        } else {
            Logger.logInfo("BillingViewModel", "Regular purchase.");
        }

        Map<String, SkuDetails> currentDetails = skuDetails.getValue();
        if (currentDetails != null) {
            SkuDetails details = currentDetails.get(sku);
            if (details != null) {
                // An oldSku equal to sku is passed as null, so the flow never asks to replace a
                // SKU with itself.
                String oldSkuToReplace = (oldSku == null || Objects.equals(oldSku, sku)) ? null : oldSku;
                BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(details)
                        .setOldSku(oldSkuToReplace)
                        .build();
                // postValue hands the value to the main thread, so this call works from any
                // thread.
                this.purchaseFlow.postValue(billingParams);
                return;
            }
        }
        // Reached when the details map has not loaded or has no entry for sku; the failure is only
        // logged and no flow is posted.
        String errorMessage = "Could not find SkuDetails to make purchase.";
        Logger.logDebug("BillingViewModel", errorMessage);
    }

    /**
     * True only for a list holding exactly one purchase whose SKU equals sku. A list of two
     * purchases returns false even when one of them matches, and a null list also returns false.
     */
    public final boolean hasPurchase(List<? extends Purchase> purchases, String sku) {
        return purchases != null && (purchases.size() == 1) && Objects.equals(purchases.get(0).getSku(), sku);
    }

}
