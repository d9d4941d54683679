// Part of the Google Play Billing stand-in (no counterpart in the library). TEST-ONLY: nothing in
// the app calls it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-only: the one way to change what the store stand-in answers. By default (and after
 * reset) there is no store on this phone: every BillingClient call answers BILLING_UNAVAILABLE
 * and the user stays unpaid. After open() every call answers OK with what the test supplied
 * here: product details and history records per SkuType, and the purchases that
 * launchBillingFlow hands to the PurchasesUpdatedListener. Supply before the app asks.
 */
public final class StoreForTests {
    private static boolean open;
    private static final Map<String, List<SkuDetails>> skuDetails = new HashMap<>();
    private static final Map<String, List<PurchaseHistoryRecord>> history = new HashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    private StoreForTests() {
    }

    /** Makes the store answer OK. */
    public static synchronized void open() {
        open = true;
    }

    /** Back to the default: no store, nothing supplied. */
    public static synchronized void reset() {
        open = false;
        skuDetails.clear();
        history.clear();
        purchases.clear();
    }

    /** The product details of the given SkuType (INAPP or SUBS). */
    public static synchronized void setSkuDetails(String skuType, SkuDetails... details) {
        skuDetails.put(skuType, Arrays.asList(details));
    }

    /** The purchase history records of the given SkuType (INAPP or SUBS). */
    public static synchronized void setPurchaseHistory(String skuType, PurchaseHistoryRecord... records) {
        history.put(skuType, Arrays.asList(records));
    }

    /** The purchases launchBillingFlow delivers. */
    public static synchronized void setPurchases(Purchase... delivered) {
        purchases.clear();
        purchases.addAll(Arrays.asList(delivered));
    }

    static synchronized BillingResult result() {
        return open
                ? new BillingResult(BillingClient.BillingResponseCode.OK, "")
                : new BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                        "Billing is unavailable: there is no store on this phone");
    }

    static synchronized List<SkuDetails> skuDetails(String skuType) {
        return skuDetails.containsKey(skuType) ? skuDetails.get(skuType) : new ArrayList<SkuDetails>();
    }

    static synchronized List<PurchaseHistoryRecord> history(String skuType) {
        return history.containsKey(skuType) ? history.get(skuType) : new ArrayList<PurchaseHistoryRecord>();
    }

    static synchronized List<Purchase> purchases() {
        return new ArrayList<>(purchases);
    }
}
