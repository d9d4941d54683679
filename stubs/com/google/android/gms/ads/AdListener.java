// Stands in for Google Mobile Ads' AdListener; written from the app's calls (SaveActionFragment).
// A plain stand-in: there is no ad server, and no ad ever loads, so it is never called.
package com.google.android.gms.ads;

/**
 * Told about an ad's life; callers override what they need.
 */
public class AdListener {
    /** Called when a shown ad is closed. */
    public void onAdClosed() {
    }
}
