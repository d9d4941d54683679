// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.imageprocessors;

/**
 * One step of a Filter. It changes the ARGB pixels (as Bitmap.getPixels gives them) in place.
 */
public interface SubFilter {
    void process(int[] pixels, int width, int height);
}
