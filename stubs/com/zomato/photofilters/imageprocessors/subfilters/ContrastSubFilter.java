// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Scales each colour channel's distance from middle grey (128) by a factor: 1 leaves the image,
 * above 1 raises contrast, below 1 lowers it. Alpha is kept.
 */
public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            table[v] = BrightnessSubFilter.clamp(Math.round((v - 128) * contrast + 128));
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000)
                    | table[(p >> 16) & 0xFF] << 16
                    | table[(p >> 8) & 0xFF] << 8
                    | table[p & 0xFF];
        }
    }
}
