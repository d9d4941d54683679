// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Adds a value to the red, green and blue channels, clamped to 0..255. Alpha is kept.
 */
public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000)
                    | clamp(((p >> 16) & 0xFF) + brightness) << 16
                    | clamp(((p >> 8) & 0xFF) + brightness) << 8
                    | clamp((p & 0xFF) + brightness);
        }
    }

    static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
