/* Stand-in for Play Billing's SkuDetails (see BillingClient): a plan's title, price and period. */
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final String title;
    private final long priceAmountMicros;
    private final String subscriptionPeriod;

    SkuDetails(String sku, String title, long priceAmountMicros, String subscriptionPeriod) {
        this.sku = sku;
        this.title = title;
        this.priceAmountMicros = priceAmountMicros;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    /**
     * Always dollars from micros (4990000 gives $4.99), unlike Play Billing's localized store
     * price.
     */
    public String getPrice() {
        return String.format(Locale.US, "$%.2f", priceAmountMicros / 1e6);
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }
}
