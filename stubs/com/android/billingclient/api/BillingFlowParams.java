/* Stand-in for Play Billing's BillingFlowParams (see BillingClient): the plan to buy and the plan it replaces. */
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSku;

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getOldSku() {
        return oldSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku) {
            params.oldSku = oldSku;
            return this;
        }

        /**
         * Returns the builder's own object, so later setter calls still change it, unlike the
         * library's builder, which builds a new one.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
