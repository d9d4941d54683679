// Stand-in for the BlurView library (eightbitlab.com.blurview), which is not served at a version
// with the members this app calls; written from the app's calls.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap by a radius in its own pixels.
 */
public interface BlurAlgorithm {
    /** Returns the blurred bitmap; it may be the given one, changed in place. */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
