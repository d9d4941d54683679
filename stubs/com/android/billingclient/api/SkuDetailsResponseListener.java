// Stands in for Google Play Billing's SkuDetailsResponseListener; written from the app's calls
// (IntroActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives product details; the list is null when the store fails.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
