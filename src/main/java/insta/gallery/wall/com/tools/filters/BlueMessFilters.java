/*
 * Builds six filters that each apply a red-channel tone curve, then a brightness offset, then
 * contrast. The curve's middle point always has output 80, and its input steps up across the
 * builders (100, 120, 130, 140), which pulls the channel down further each time. Filters 5 and 6
 * then vary brightness and contrast on the last curve. Each filter is made with the no-argument
 * Filter constructor and named afterwards with setName. getBlueMessFilters returns them in
 * numbered order.
 */
package insta.gallery.wall.com.tools.filters;

import android.content.Context;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

public class BlueMessFilters {
    /**
     * Returns a new list of six filters ordered 1 to 6.
     */
    public List<Filter> getBlueMessFilters( Context context) {
        List<Filter> filterPack= new ArrayList<>();
        filterPack.add(getBlueMessFilter1(context));
        filterPack.add(getBlueMessFilter2(context));
        filterPack.add(getBlueMessFilter3(context));
        filterPack.add(getBlueMessFilter4(context));
        filterPack.add(getBlueMessFilter5(context));
        filterPack.add(getBlueMessFilter6(context));
        return filterPack;
    }
    public Filter getBlueMessFilter1(Context context) {
        // These points go into the second, red slot of the curve below: input 100 maps to 80, so
        // red values around the middle come out lower.
        Point[] blue = {
                new Point(0, 0),
                new Point(100, 80),
                new Point(255, 255)};
        Filter blue1Filter= new Filter();
        blue1Filter.setName("Psychopomp");
        // The curve is added first, so unlike the other packs in this document it works on the
        // original pixels before brightness and contrast change them.
        blue1Filter.addSubFilter(new ToneCurveSubFilter(null,blue,null,null));
        blue1Filter.addSubFilter(new BrightnessSubFilter(20));
        blue1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        return blue1Filter;
    }

    public Filter getBlueMessFilter2(Context context) {
        // Moving the middle input to 120 with the same output of 80 bends the curve further, so
        // red drops by 40 at that point instead of 20.
        Point[] blue = {
                new Point(0, 0),
                new Point(120, 80),
                new Point(255, 255)};
        Filter blue1Filter= new Filter();
        blue1Filter.setName("Agnes");
        blue1Filter.addSubFilter(new ToneCurveSubFilter(null,blue,null,null));
        blue1Filter.addSubFilter(new BrightnessSubFilter(20));
        blue1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        return blue1Filter;
    }

    public Filter getBlueMessFilter3(Context context) {
        Point[] blue = {
                new Point(0, 0),
                new Point(130, 80),
                new Point(255, 255)};
        Filter blue1Filter= new Filter();
        blue1Filter.setName("Aileen");
        blue1Filter.addSubFilter(new ToneCurveSubFilter(null,blue,null,null));
        blue1Filter.addSubFilter(new BrightnessSubFilter(20));
        blue1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        return blue1Filter;
    }

    public Filter getBlueMessFilter4(Context context) {
        // Filters 4, 5 and 6 share this curve through (140, 80), which gives the deepest red drop
        // in the pack, 60 at that point.
        Point[] blue = {
                new Point(0, 0),
                new Point(140, 80),
                new Point(255, 255)};
        Filter blue1Filter= new Filter();
        blue1Filter.setName("Basalt");
        blue1Filter.addSubFilter(new ToneCurveSubFilter(null,blue,null,null));
        blue1Filter.addSubFilter(new BrightnessSubFilter(20));
        blue1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        return blue1Filter;
    }

    /**
     * Same curve and contrast as Basalt, with brightness raised from 20 to 30.
     */
    public Filter getBlueMessFilter5(Context context) {
        Point[] blue = {
                new Point(0, 0),
                new Point(140, 80),
                new Point(255, 255)};
        Filter blue1Filter= new Filter();
        blue1Filter.setName("Madelia");
        blue1Filter.addSubFilter(new ToneCurveSubFilter(null,blue,null,null));
        blue1Filter.addSubFilter(new BrightnessSubFilter(30));
        blue1Filter.addSubFilter(new ContrastSubFilter(1.2f));
        return blue1Filter;
    }

    public Filter getBlueMessFilter6(Context context) {
        Point[] blue = {
                new Point(0, 0),
                new Point(140, 80),
                new Point(255, 255)};
        Filter blue1Filter= new Filter();
        blue1Filter.setName("Maeve");
        blue1Filter.addSubFilter(new ToneCurveSubFilter(null,blue,null,null));
        blue1Filter.addSubFilter(new BrightnessSubFilter(30));
        // Only Maeve uses contrast 1.3; the rest of the pack uses 1.2.
        blue1Filter.addSubFilter(new ContrastSubFilter(1.3f));
        return blue1Filter;
    }
}
