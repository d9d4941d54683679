// Stands in for Google Play Billing's BillingClientStateListener; written from the app's calls
// (SplashActivity, IntroActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

/**
 * Told when the connection to the store is set up (or lost).
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
