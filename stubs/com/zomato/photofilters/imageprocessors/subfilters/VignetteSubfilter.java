// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Darkens the image toward its edges. The centre is left alone; from 30% of the way out the
 * darkening rises smoothly to alpha/255 at the corners (255 turns the corners black). The Context
 * is taken for the callers' sake; the shade is computed, not read from art.
 */
public class VignetteSubfilter implements SubFilter {
    private static final float INNER = 0.3f;
    private final int alpha;

    public VignetteSubfilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float cx = width / 2f;
        float cy = height / 2f;
        float maxDistance = (float) Math.sqrt(cx * cx + cy * cy);
        float strength = alpha / 255f;
        for (int y = 0; y < height; y++) {
            float dy = y + 0.5f - cy;
            for (int x = 0; x < width; x++) {
                float dx = x + 0.5f - cx;
                float t = ((float) Math.sqrt(dx * dx + dy * dy) / maxDistance - INNER) / (1 - INNER);
                if (t <= 0) {
                    continue;
                }
                t = Math.min(t, 1f);
                float keep = 1 - strength * t * t * (3 - 2 * t);
                int i = y * width + x;
                int p = pixels[i];
                pixels[i] = (p & 0xFF000000)
                        | Math.round(((p >> 16) & 0xFF) * keep) << 16
                        | Math.round(((p >> 8) & 0xFF) * keep) << 8
                        | Math.round((p & 0xFF) * keep);
            }
        }
    }
}
