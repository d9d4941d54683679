/*
 * Builds four filters that add contrast 1.2, brightness 20 and a vignette, then bend the green
 * channel with one mid-point curve. getHeanFilters returns them in numbered order. The filters
 * differ in two settings: the curve's output at input 113 (120, 125, 125, 135) and the vignette
 * value (80, 80, 110, 150). The Context is needed only by the vignette sub-filter.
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

public class HeanFilters {
    public List<Filter> getHeanFilters(Context context) {
        List<Filter> filterPack= new ArrayList<>();
        filterPack.add(getHeanFilter1(context));
        filterPack.add(getHeanFilter2(context));
        filterPack.add(getHeanFilter3(context));
        filterPack.add(getHeanFilter4(context));
        return filterPack;
    }
    public Filter getHeanFilter1(Context context) {
        // Green curve: input 113 maps to 120, a small lift of 7 around the midtones.
        Point[] green = {
                new Point(0, 0),
                new Point(113, 120),
                new Point(255, 255)};

        Filter green1Filter= new Filter("Zeth");
        green1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        green1Filter.addSubFilter(new BrightnessSubFilter(20));
        green1Filter.addSubFilter(new VignetteSubfilter(context, 80));
        // The points go in the third slot, the green channel. Sub-filters run in insertion order,
        // so this curve acts after contrast, brightness and the vignette.
        green1Filter.addSubFilter(new ToneCurveSubFilter(null,null,green,null));
        return green1Filter;
    }

    public Filter getHeanFilter2(Context context) {
        Point[] green = {
                new Point(0, 0),
                new Point(113, 125),
                new Point(255, 255)};

        // Rene raises the curve to 125 at input 113 but keeps Zeth's vignette value of 80.
        Filter green1Filter= new Filter("Rene");
        green1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        green1Filter.addSubFilter(new BrightnessSubFilter(20));
        green1Filter.addSubFilter(new VignetteSubfilter(context, 80));
        green1Filter.addSubFilter(new ToneCurveSubFilter(null,null,green,null));
        return green1Filter;
    }

    public Filter getHeanFilter3(Context context) {
        Point[] green = {
                new Point(0, 0),
                new Point(113, 125),
                new Point(255, 255)};

        Filter green1Filter= new Filter("Stacia");
        green1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        green1Filter.addSubFilter(new BrightnessSubFilter(20));
        // Stacia keeps Rene's curve and changes only the vignette value, raising it to 110.
        green1Filter.addSubFilter(new VignetteSubfilter(context, 110));
        green1Filter.addSubFilter(new ToneCurveSubFilter(null,null,green,null));
        return green1Filter;
    }

    public Filter getHeanFilter4(Context context) {
        Point[] green = {
                new Point(0, 0),
                new Point(113, 135),
                new Point(255, 255)};

        Filter green1Filter= new Filter("Terri");
        green1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        green1Filter.addSubFilter(new BrightnessSubFilter(20));
        // Terri has both the strongest green lift, 113 to 135, and the largest vignette value,
        // 150.
        green1Filter.addSubFilter(new VignetteSubfilter(context, 150));
        green1Filter.addSubFilter(new ToneCurveSubFilter(null,null,green,null));
        return green1Filter;
    }
}
