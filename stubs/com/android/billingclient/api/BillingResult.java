// Stands in for Google Play Billing's BillingResult; written from the app's calls (SplashActivity,
// IntroActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

/**
 * A store answer: a BillingClient.BillingResponseCode and a debug message.
 */
public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
