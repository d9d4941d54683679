// Stands in for Google Play Billing's PurchaseHistoryRecord; written from the app's calls
// (SplashActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

/**
 * A past purchase of one sku. Tests build them for StoreForTests.
 */
public class PurchaseHistoryRecord {
    private final String sku;

    public PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord{sku=" + sku + "}";
    }
}
