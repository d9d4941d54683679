/*
 * Builds four filters for the Rise group, each combining contrast, brightness, a vignette and a
 * tone curve, added in that order. getRiseFilters is the only public entry and calls the four
 * private builders in order. The context it receives is used only by VignetteSubfilter. Each
 * builder allocates its own curve arrays and Filter, so the results share no objects.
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

public class RiseFilters {

    /**
     * Returns a new list of four filters whose settings grow with position: contrast 1.0, 1.2,
     * 1.2, 1.4 and brightness 20, 25, 30, 35.
     */
    public List<Filter> getRiseFilters(Context context){

        List<Filter> filters = new ArrayList<>();

        filters.add(getRise1Filter1(context));
        filters.add(getRise1Filter2(context));
        filters.add(getRise1Filter3(context));
        filters.add(getRise1Filter4(context));
        return filters;
    }
    

    private Filter getRise1Filter1(Context context){
        // Both curves start at (0, 0), end at (255, 255) and lift the middle; here, for example,
        // input 150 maps to 200.
        Point[] rgb_darkest_r_g_b = {
                new Point(0, 0),
                new Point(39, 70),
                new Point(150, 200),
                new Point(255, 255)
        };

        Point[] rgb_brightest_r_g_b = {
                new Point(0, 0),
                new Point(45, 64),
                new Point(170, 190),
                new Point(255, 255)
        };

        Filter myFilter = new Filter("Kalimera");
        myFilter.addSubFilter(new ContrastSubFilter(1.0f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        myFilter.addSubFilter(new VignetteSubfilter(context, 80));
        // By the constructor's order of RGB, red, green and blue curves, the brightest-named array
        // shapes red and the darkest-named array shapes blue, while the RGB and green slots
        // receive null. Contrast 1.0 is the weakest in the group.
        myFilter.addSubFilter(new ToneCurveSubFilter(null, rgb_brightest_r_g_b, null, rgb_darkest_r_g_b));

        return myFilter;
    }


    private Filter getRise1Filter2(Context context){
        Point[] rgb_darkest_r_g_b = {
                new Point(0, 0),
                new Point(39, 70),
                new Point(150, 200),
                new Point(255, 255)
        };

        Point[] rgb_brightest_r_g_b = {
                new Point(0, 0),
                new Point(45, 64),
                new Point(170, 190),
                new Point(255, 255)
        };

        Filter myFilter = new Filter("Malaka");
        myFilter.addSubFilter(new ContrastSubFilter(1.2f));
        myFilter.addSubFilter(new BrightnessSubFilter(25));
        // Vignette strength is 80 for the first two filters and 85 for the last two.
        myFilter.addSubFilter(new VignetteSubfilter(context, 80));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, rgb_brightest_r_g_b, null, rgb_darkest_r_g_b));

        return myFilter;
    }


    private Filter getRise1Filter3(Context context){
        Point[] rgb_darkest_r_g_b = {
                new Point(0, 0),
                new Point(39, 70),
                new Point(150, 200),
                new Point(255, 255)
        };

        Point[] rgb_brightest_r_g_b = {
                new Point(0, 0),
                new Point(45, 64),
                new Point(170, 190),
                new Point(255, 255)
        };

        Filter myFilter = new Filter("Ela");
        myFilter.addSubFilter(new ContrastSubFilter(1.2f));
        myFilter.addSubFilter(new BrightnessSubFilter(30));
        myFilter.addSubFilter(new VignetteSubfilter(context, 85));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, rgb_brightest_r_g_b, null, rgb_darkest_r_g_b));

        return myFilter;
    }


    private Filter getRise1Filter4(Context context){
        Point[] rgb_darkest_r_g_b = {
                new Point(0, 0),
                new Point(39, 70),
                new Point(150, 200),
                new Point(255, 255)
        };

        Point[] rgb_brightest_r_g_b = {
                new Point(0, 0),
                new Point(45, 64),
                new Point(170, 190),
                new Point(255, 255)
        };

        // The strongest filter of the group uses contrast 1.4, brightness 35 and vignette 85, with
        // the same curves as the other three.
        Filter myFilter = new Filter("Filoxenia");
        myFilter.addSubFilter(new ContrastSubFilter(1.4f));
        myFilter.addSubFilter(new BrightnessSubFilter(35));
        myFilter.addSubFilter(new VignetteSubfilter(context, 85));
        myFilter.addSubFilter(new ToneCurveSubFilter(null, rgb_brightest_r_g_b, null, rgb_darkest_r_g_b));

        return myFilter;
    }



}
