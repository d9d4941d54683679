// Stands in for Google Mobile Ads' AdRequest; written from the app's calls (LabActivity,
// SaveActionFragment). A plain stand-in: there is no ad server, and no ad ever loads.
package com.google.android.gms.ads;

/**
 * A request for an ad; it carries nothing, since no ad server is asked.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
