// Stands in for Google Play Billing's SkuDetails; written from the app's calls (IntroActivity,
// IntroBuyFragment). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

/**
 * A product the store sells and its formatted price. Tests build them for StoreForTests.
 */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", price=" + price + "}";
    }
}
