/*
 * Stand-in for Google Play Billing's BillingClient (the 2.x/3.x API that the app calls). Play Billing is a store
 * service and is not rebuilt here: this client lists the plans "monthly", "3_months" and "6_months" and answers
 * unpaid. It holds no purchase, and a purchase flow ends as cancelled; only a test's own call to grantPurchase
 * gives it one.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    private static final String[][] PLANS = {
            {"monthly", "Monthly subscription (TALi)", "4990000", "P1M"},
            {"3_months", "3 months subscription (TALi)", "12990000", "P3M"},
            {"6_months", "6 months subscription (TALi)", "23990000", "P6M"}};

    private static final List<Purchase> owned = new ArrayList<>();

    /** For tests only: the store then holds a purchase of this plan. */
    public static synchronized void grantPurchase(String sku) {
        owned.add(new Purchase(sku, "token-" + sku));
    }

    /** For tests only: the store holds no purchase again. */
    public static synchronized void clearPurchases() {
        owned.clear();
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] plan : PLANS) {
            if (params.getSkusList().contains(plan[0])) {
                details.add(new SkuDetails(plan[0], plan[1], Long.parseLong(plan[2]), plan[3]));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(owned));
        }
    }

    /** The flow is shown to nobody here: it ends as cancelled by the user, with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "No store on this device");
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }
}
