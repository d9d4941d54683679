// Stands in for Google Play Billing's AcknowledgePurchaseParams; written from the app's calls
// (IntroActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

/**
 * The token of the purchase to acknowledge.
 */
public class AcknowledgePurchaseParams {
    private String purchaseToken;

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return purchaseToken;
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
