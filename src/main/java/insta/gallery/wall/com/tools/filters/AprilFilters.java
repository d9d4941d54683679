/*
 * Builds three filters that share one contrast level, one vignette, an all-channel tone curve and
 * an extra red-channel curve, and differ only in brightness (5, 10, 15). getAprilFilters returns
 * them in numbered order. The Context is passed straight through to the vignette sub-filter, which
 * is the only part of each filter that takes it.
 */
package insta.gallery.wall.com.tools.filters;

import android.content.Context;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.util.ArrayList;
import java.util.List;

public class AprilFilters {
    /**
     * The result order follows the brightness offset: 5, then 10, then 15.
     */
    public List<Filter> getAprilFilters(Context context) {
        List<Filter> filterPack= new ArrayList<>();
        filterPack.add(getAprilFilter1(context));
        filterPack.add(getAprilFilter2(context));
        filterPack.add(getAprilFilter3(context));
        return filterPack;
    }
    public Filter getAprilFilter1(Context context) {
        // All-channel curve: input 39 maps to 70 and input 150 to 200, so shadows and midtones are
        // raised while both end points stay fixed.
        Point[] rgb= {
                new Point(0, 0),
                new Point(39, 70),
                new Point(150, 200),
                new Point(255, 255)};
        // The red curve raises 45 to 64 and 170 to 190, a smaller lift than the all-channel curve
        // gives at similar inputs (39 gains 31, 45 gains only 19).
        Point[] red = {
                new Point(0, 0),
                new Point(45, 64),
                new Point(170, 190),
                new Point(255,255)};
        Filter myFilter=new Filter("Sipapu");
        // Sub-filters run in insertion order: contrast, brightness, vignette, then curves, so the
        // curves act on the image after the vignette has been applied.
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new BrightnessSubFilter(5));
        myFilter.addSubFilter(new VignetteSubfilter(context, 150));
        // Curves are positional: rgb goes to all three channels, then red to the red one.
        myFilter.addSubFilter(new ToneCurveSubFilter(rgb, red, null, null));
        return myFilter;
    }

    public Filter getAprilFilter2(Context context) {
        Point[] rgb= {
                new Point(0, 0),
                new Point(39, 70),
                new Point(150, 200),
                new Point(255, 255)};
        Point[] red = {
                new Point(0, 0),
                new Point(45, 64),
                new Point(170, 190),
                new Point(255,255)};

        Filter myFilter=new Filter("Heiros");
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        // Differs from Sipapu only in this brightness offset, 10 instead of 5.
        myFilter.addSubFilter(new BrightnessSubFilter(10));
        myFilter.addSubFilter(new VignetteSubfilter(context, 150));
        myFilter.addSubFilter(new ToneCurveSubFilter(rgb, red, null, null));
        return myFilter;
    }

    public Filter getAprilFilter3(Context context) {
        Point[] rgb= {
                new Point(0, 0),
                new Point(39, 70),
                new Point(150, 200),
                new Point(255, 255)};
        Point[] red = {
                new Point(0, 0),
                new Point(45, 64),
                new Point(170, 190),
                new Point(255,255)};


        Filter myFilter=new Filter("Mythopoeic");
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new BrightnessSubFilter(15));
        myFilter.addSubFilter(new VignetteSubfilter(context, 150));
        myFilter.addSubFilter(new ToneCurveSubFilter(rgb, red, null, null));
        return myFilter;
    }
}
