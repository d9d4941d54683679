// Stands in for Google Play Billing's BillingClient; written from the app's calls (SplashActivity,
// IntroActivity). A plain stand-in for a phone with no store: every answer is BILLING_UNAVAILABLE
// and the user stays unpaid, unless a test opens the store through StoreForTests.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store that StoreForTests describes. Listeners are answered at once, on the
 * calling thread.
 */
public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(StoreForTests.result());
    }

    /** Answers the history records of the given type; the list is null when the store fails. */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        BillingResult result = StoreForTests.result();
        List<PurchaseHistoryRecord> records = null;
        if (result.getResponseCode() == BillingResponseCode.OK)
            records = new ArrayList<>(StoreForTests.history(skuType));
        listener.onPurchaseHistoryResponse(result, records);
    }

    /** Answers the details of the params' type whose sku is in the params' list. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        BillingResult result = StoreForTests.result();
        List<SkuDetails> found = null;
        if (result.getResponseCode() == BillingResponseCode.OK) {
            found = new ArrayList<>();
            for (SkuDetails details : StoreForTests.skuDetails(params.getSkuType())) {
                if (params.getSkusList().contains(details.getSku()))
                    found.add(details);
            }
        }
        listener.onSkuDetailsResponse(result, found);
    }

    /**
     * Hands the test's purchases to the PurchasesUpdatedListener (null when the store fails) and
     * returns the same result.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = StoreForTests.result();
        List<Purchase> purchases = null;
        if (result.getResponseCode() == BillingResponseCode.OK)
            purchases = new ArrayList<>(StoreForTests.purchases());
        purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
        return result;
    }

    /** Marks the store's purchase with the params' token as acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = StoreForTests.result();
        if (result.getResponseCode() == BillingResponseCode.OK) {
            for (Purchase purchase : StoreForTests.purchases()) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken()))
                    purchase.setAcknowledged(true);
            }
        }
        listener.onAcknowledgePurchaseResponse(result);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
