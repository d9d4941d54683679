// Stands in for Google Play Billing's BillingFlowParams; written from the app's calls
// (IntroActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

/**
 * The product a billing flow buys.
 */
public class BillingFlowParams {
    private SkuDetails skuDetails;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
