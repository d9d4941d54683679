/*
 * Builds five filters that each apply saturation -100, then a contrast factor, then a brightness
 * offset, with no tone curve. getBWFilters returns them in the order Erebus, Gemini, Cyd, Gaia,
 * Nyx. That order matches the suffixes 1, 2, 5, 6, 7 of the builders it calls.
 */
package insta.gallery.wall.com.tools.filters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

public class BWFilters {
    public List<Filter> getBWFilters(Context context) {
        List<Filter> filterPack= new ArrayList<>();
        filterPack.add(getBWFilter1(context));
        filterPack.add(getBWFilter2(context));
        filterPack.add(getBWFilter5(context));
        filterPack.add(getBWFilter6(context));
        filterPack.add(getBWFilter7(context));
        return filterPack;
    }
    public Filter getBWFilter1(Context context) {
        Filter myFilter = new Filter("Erebus");
        // Saturation runs first, so contrast and brightness act on the desaturated image.
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        return myFilter;
    }

    public Filter getBWFilter2(Context context) {
        // Same as Erebus, with brightness 10 rather than 20.
        Filter myFilter = new Filter("Gemini");
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(10));
        return myFilter;
    }

    public Filter getBWFilter5(Context context) {
        // Contrast 1.3 paired with the smallest brightness offset in this file, 3.
        Filter myFilter = new Filter("Cyd");
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(3));
        return myFilter;
    }

    public Filter getBWFilter6(Context context) {
        Filter myFilter = new Filter("Gaia");
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.2f));
        myFilter.addSubFilter(new BrightnessSubFilter(8));
        return myFilter;
    }

    public Filter getBWFilter7(Context context) {
        // Contrast 1.0 is the lowest factor here; Gaia and Nyx share brightness 8 and differ only
        // in contrast, 1.2 against 1.0.
        Filter myFilter = new Filter("Nyx");
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.0f));
        myFilter.addSubFilter(new BrightnessSubFilter(8));
        return myFilter;
    }
}
