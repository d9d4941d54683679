// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls. The preset values are
// this stand-in's own.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

/**
 * Ready-made presets, each a new Filter made of the sub-filters.
 */
public final class FilterPack {

    private FilterPack() {
    }

    /** Crisp and cool: more contrast, lifted blue shadows, slightly brighter. */
    public static Filter getClarendon(Context context) {
        Point[] blue = {new Point(0, 20), new Point(120, 140), new Point(255, 255)};
        Filter filter = new Filter("Clarendon");
        filter.addSubFilter(new ContrastSubFilter(1.2f));
        filter.addSubFilter(new BrightnessSubFilter(5));
        filter.addSubFilter(new ToneCurveSubFilter(null, null, null, blue));
        return filter;
    }

    /** Faded and warm: washed-out colours, raised blacks, a yellow cast and dark corners. */
    public static Filter getOldManFilter(Context context) {
        Point[] rgb = {new Point(0, 30), new Point(128, 135), new Point(255, 235)};
        Point[] blue = {new Point(0, 10), new Point(128, 110), new Point(255, 220)};
        Filter filter = new Filter("OldMan");
        filter.addSubFilter(new SaturationSubfilter(-40));
        filter.addSubFilter(new ToneCurveSubFilter(rgb, null, null, blue));
        filter.addSubFilter(new VignetteSubfilter(context, 100));
        return filter;
    }

    /** Hot and strong: high contrast with red lifted and blue held down. */
    public static Filter getMarsFilter(Context context) {
        Point[] red = {new Point(0, 0), new Point(100, 130), new Point(255, 255)};
        Point[] blue = {new Point(0, 0), new Point(140, 110), new Point(255, 230)};
        Filter filter = new Filter("Mars");
        filter.addSubFilter(new ContrastSubFilter(1.4f));
        filter.addSubFilter(new BrightnessSubFilter(10));
        filter.addSubFilter(new ToneCurveSubFilter(null, red, null, blue));
        return filter;
    }

    /** Night look: dimmed highlights, blue lifted, dark corners. */
    public static Filter getStarLitFilter(Context context) {
        Point[] rgb = {new Point(0, 0), new Point(90, 70), new Point(200, 190), new Point(255, 235)};
        Point[] blue = {new Point(0, 25), new Point(128, 150), new Point(255, 255)};
        Filter filter = new Filter("StarLit");
        filter.addSubFilter(new ToneCurveSubFilter(rgb, null, null, blue));
        filter.addSubFilter(new VignetteSubfilter(context, 120));
        return filter;
    }

    /** Green-yellow cast: green lifted, blue pulled down in the midtones. */
    public static Filter getLimeStutterFilter(Context context) {
        Point[] green = {new Point(0, 0), new Point(110, 140), new Point(255, 255)};
        Point[] blue = {new Point(0, 0), new Point(130, 105), new Point(255, 240)};
        Filter filter = new Filter("LimeStutter");
        filter.addSubFilter(new ToneCurveSubFilter(null, null, green, blue));
        filter.addSubFilter(new ContrastSubFilter(1.1f));
        return filter;
    }

    /** Soft muted colours: half the saturation, a little brighter, gentle contrast. */
    public static Filter getAdeleFilter(Context context) {
        Filter filter = new Filter("Adele");
        filter.addSubFilter(new SaturationSubfilter(-50));
        filter.addSubFilter(new BrightnessSubFilter(10));
        filter.addSubFilter(new ContrastSubFilter(1.1f));
        return filter;
    }
}
