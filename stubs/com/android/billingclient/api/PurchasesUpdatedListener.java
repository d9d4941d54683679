// Stands in for Google Play Billing's PurchasesUpdatedListener; written from the app's calls
// (IntroActivity, SplashActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

import java.util.List;

/**
 * Told about purchases after a billing flow; the list is null when the store fails.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
