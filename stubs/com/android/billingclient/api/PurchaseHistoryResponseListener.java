// Stands in for Google Play Billing's PurchaseHistoryResponseListener; written from the app's calls
// (SplashActivity). A plain stand-in for a phone with no store: see StoreForTests.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the purchase history; the list is null when the store fails.
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
