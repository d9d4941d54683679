// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Changes saturation by a percentage: each channel moves toward (negative values) or away from
 * (positive values) the pixel's grey (luma) value. -100 gives grey, 0 leaves the image. Alpha is
 * kept.
 */
public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float saturation) {
        this.level = Math.max(0f, 1f + saturation / 100f);
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xFF000000)
                    | BrightnessSubFilter.clamp(Math.round(grey + (r - grey) * level)) << 16
                    | BrightnessSubFilter.clamp(Math.round(grey + (g - grey) * level)) << 8
                    | BrightnessSubFilter.clamp(Math.round(grey + (b - grey) * level));
        }
    }
}
