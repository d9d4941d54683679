// Stands in for Google Play Billing's AcknowledgePurchaseResponseListener; written from the app's calls
// (IntroActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

/**
 * Told the store's answer to an acknowledgement.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
