// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Maps channel values through curves given by knots in rising x order: the composite curve on
 * all three colour channels first, then the red, green and blue curves on their own channel. A
 * null curve leaves its channel. Between knots the curve is a monotone cubic (Fritsch-Carlson),
 * so it passes through every knot without overshooting; outside the knots it stays flat.
 */
public class ToneCurveSubFilter implements SubFilter {
    private final int[] rgb;
    private final int[] red;
    private final int[] green;
    private final int[] blue;

    public ToneCurveSubFilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgb = lookupTable(rgbKnots);
        red = lookupTable(redKnots);
        green = lookupTable(greenKnots);
        blue = lookupTable(blueKnots);
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF;
            int g = (p >> 8) & 0xFF;
            int b = p & 0xFF;
            if (rgb != null) {
                r = rgb[r];
                g = rgb[g];
                b = rgb[b];
            }
            if (red != null) {
                r = red[r];
            }
            if (green != null) {
                g = green[g];
            }
            if (blue != null) {
                b = blue[b];
            }
            pixels[i] = (p & 0xFF000000) | r << 16 | g << 8 | b;
        }
    }

    /** The 256-entry table of a curve, or null for a null curve. */
    static int[] lookupTable(Point[] knots) {
        if (knots == null) {
            return null;
        }
        int n = knots.length;
        float[] slopes = new float[n - 1];
        for (int i = 0; i < n - 1; i++) {
            slopes[i] = (knots[i + 1].y - knots[i].y) / (knots[i + 1].x - knots[i].x);
        }
        // Tangents: mean of the neighbouring slopes, zero at a local extreme, then limited so
        // that each segment stays monotone.
        float[] tangents = new float[n];
        tangents[0] = slopes[0];
        tangents[n - 1] = slopes[n - 2];
        for (int i = 1; i < n - 1; i++) {
            tangents[i] = slopes[i - 1] * slopes[i] <= 0 ? 0 : (slopes[i - 1] + slopes[i]) / 2;
        }
        for (int i = 0; i < n - 1; i++) {
            if (slopes[i] == 0) {
                tangents[i] = 0;
                tangents[i + 1] = 0;
            } else {
                float a = tangents[i] / slopes[i];
                float b = tangents[i + 1] / slopes[i];
                float s = a * a + b * b;
                if (s > 9) {
                    float t = 3 / (float) Math.sqrt(s);
                    tangents[i] = t * a * slopes[i];
                    tangents[i + 1] = t * b * slopes[i];
                }
            }
        }
        int[] table = new int[256];
        int k = 0;
        for (int v = 0; v < 256; v++) {
            float y;
            if (v <= knots[0].x) {
                y = knots[0].y;
            } else if (v >= knots[n - 1].x) {
                y = knots[n - 1].y;
            } else {
                while (v > knots[k + 1].x) {
                    k++;
                }
                float h = knots[k + 1].x - knots[k].x;
                float t = (v - knots[k].x) / h;
                float t2 = t * t;
                float t3 = t2 * t;
                y = (2 * t3 - 3 * t2 + 1) * knots[k].y + (t3 - 2 * t2 + t) * h * tangents[k]
                        + (-2 * t3 + 3 * t2) * knots[k + 1].y + (t3 - t2) * h * tangents[k + 1];
            }
            table[v] = BrightnessSubFilter.clamp(Math.round(y));
        }
        return table;
    }
}
