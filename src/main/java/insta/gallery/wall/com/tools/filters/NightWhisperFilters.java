/*
 * Builds five filters for the Night Whisper group that share one set of four tone curves and
 * differ only in name and contrast. getNightWhisperFilters calls builders 1 to 5 in order. Each
 * builder creates its curve arrays and a Filter, then adds a contrast sub-filter before a
 * tone-curve sub-filter. Nothing is shared between calls, because every builder allocates its own
 * Point arrays and Filter.
 */
package insta.gallery.wall.com.tools.filters;

import android.content.Context;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

public class NightWhisperFilters {

    /**
     * Holds no state; every builder works only from local values.
     */
    public NightWhisperFilters() {

    }


    /**
     * Returns a new list of five filters whose contrast rises with list position: 1.10, 1.25, 1.3,
     * 1.35, 1.4.
     */
    public List<Filter> getNightWhisperFilters(Context context){
        List<Filter> filters_temp = new ArrayList<>();
        filters_temp.add(getNightWhisperFilter1(context));
        filters_temp.add(getNightWhisperFilter2(context));
        filters_temp.add(getNightWhisperFilter3(context));
        filters_temp.add(getNightWhisperFilter4(context));
        filters_temp.add(getNightWhisperFilter5(context));
        return filters_temp;
    }


    public Filter getNightWhisperFilter1(Context context) {
        // The four Point arrays go to ToneCurveSubFilter by position, which the library reads as
        // the RGB, red, green and blue curves, so the variable names do not decide which channel a
        // curve affects. Each point is (input, output): the knot (174, 109) maps an input of 174
        // to 109 on the combined curve, pulling the upper mid-tones down.
        Point[] rgb_lightest_red_green_blue = {
                new Point(0, 0),
                new Point(174, 109),
                new Point(255, 255)
        };

        // This is the second-position curve, so it shapes red. Its knots at (70, 114) and (157,
        // 145) lift that range; for example, 70 becomes 114.
        Point[] rgb_shadow_red_green_blue = {
                new Point(0, 0),
                new Point(70, 114),
                new Point(157, 145),
                new Point(255, 255)
        };

        // This is the third-position curve, so it shapes green: input 109 maps to 138.
        Point[] rgb_x_red_green_blue = {
                new Point(0, 0),
                new Point(109, 138),
                new Point(255, 255)
        };

        // This is the fourth-position curve, so it shapes blue: input 113 maps to 152. Every curve
        // here starts at (0, 0) and ends at (255, 255) with x rising, so the curves leave 0 and
        // 255 where they are.
        Point[] muted_blue_red_green_blue = {
                new Point(0, 0),
                new Point(113, 152),
                new Point(255, 255)
        };



        Filter myFilter = new Filter();
        myFilter.setName("Yugen");

        // At 1.10, this is the lowest contrast in the group. Because it is added before the tone
        // curve, the curve acts on the contrast-adjusted pixels.
        ContrastSubFilter contrastSubFilter = new ContrastSubFilter(1.10f);
        myFilter.addSubFilter(contrastSubFilter);

        ToneCurveSubFilter toneCurveSubFilter = new ToneCurveSubFilter(rgb_lightest_red_green_blue,
                rgb_shadow_red_green_blue,
                rgb_x_red_green_blue,
                muted_blue_red_green_blue);
        myFilter.addSubFilter(toneCurveSubFilter);

        return myFilter;
    }





    /**
     * Uses the same curves as getNightWhisperFilter1, with only the name and contrast 1.25
     * changed, so any curve change must be repeated in every builder to keep the group consistent.
     */
    public Filter getNightWhisperFilter2(Context context) {
        Point[] rgb_lightest_red_green_blue = {
                new Point(0, 0),
                new Point(174, 109),
                new Point(255, 255)
        };

        Point[] rgb_shadow_red_green_blue = {
                new Point(0, 0),
                new Point(70, 114),
                new Point(157, 145),
                new Point(255, 255)
        };

        Point[] rgb_x_red_green_blue = {
                new Point(0, 0),
                new Point(109, 138),
                new Point(255, 255)
        };

        Point[] muted_blue_red_green_blue = {
                new Point(0, 0),
                new Point(113, 152),
                new Point(255, 255)
        };



        Filter myFilter = new Filter();
        myFilter.setName("Crepuscular");

        ContrastSubFilter contrastSubFilter = new ContrastSubFilter(1.25f);
        myFilter.addSubFilter(contrastSubFilter);

        ToneCurveSubFilter toneCurveSubFilter = new ToneCurveSubFilter(rgb_lightest_red_green_blue,
                rgb_shadow_red_green_blue,
                rgb_x_red_green_blue,
                muted_blue_red_green_blue);
        myFilter.addSubFilter(toneCurveSubFilter);

        return myFilter;
    }






    /**
     * Uses the same four curves again; only the name and contrast 1.3 differ.
     */
    public Filter getNightWhisperFilter3(Context context) {
        Point[] rgb_lightest_red_green_blue = {
                new Point(0, 0),
                new Point(174, 109),
                new Point(255, 255)
        };

        Point[] rgb_shadow_red_green_blue = {
                new Point(0, 0),
                new Point(70, 114),
                new Point(157, 145),
                new Point(255, 255)
        };

        Point[] rgb_x_red_green_blue = {
                new Point(0, 0),
                new Point(109, 138),
                new Point(255, 255)
        };

        Point[] muted_blue_red_green_blue = {
                new Point(0, 0),
                new Point(113, 152),
                new Point(255, 255)
        };



        Filter myFilter = new Filter();
        myFilter.setName("Hiraeth");

        ContrastSubFilter contrastSubFilter = new ContrastSubFilter(1.3f);
        myFilter.addSubFilter(contrastSubFilter);

        ToneCurveSubFilter toneCurveSubFilter = new ToneCurveSubFilter(rgb_lightest_red_green_blue,
                rgb_shadow_red_green_blue,
                rgb_x_red_green_blue,
                muted_blue_red_green_blue);
        myFilter.addSubFilter(toneCurveSubFilter);

        return myFilter;
    }







    /**
     * Uses the same four curves; only the name and contrast 1.35 differ.
     */
    public Filter getNightWhisperFilter4(Context context) {
        Point[] rgb_lightest_red_green_blue = {
                new Point(0, 0),
                new Point(174, 109),
                new Point(255, 255)
        };

        Point[] rgb_shadow_red_green_blue = {
                new Point(0, 0),
                new Point(70, 114),
                new Point(157, 145),
                new Point(255, 255)
        };

        Point[] rgb_x_red_green_blue = {
                new Point(0, 0),
                new Point(109, 138),
                new Point(255, 255)
        };

        Point[] muted_blue_red_green_blue = {
                new Point(0, 0),
                new Point(113, 152),
                new Point(255, 255)
        };



        Filter myFilter = new Filter();
        myFilter.setName("Paracosm");

        ContrastSubFilter contrastSubFilter = new ContrastSubFilter(1.35f);
        myFilter.addSubFilter(contrastSubFilter);

        ToneCurveSubFilter toneCurveSubFilter = new ToneCurveSubFilter(rgb_lightest_red_green_blue,
                rgb_shadow_red_green_blue,
                rgb_x_red_green_blue,
                muted_blue_red_green_blue);
        myFilter.addSubFilter(toneCurveSubFilter);

        return myFilter;
    }





    /**
     * Comes last in the list, with the highest contrast in the group, 1.4, and the curves
     * unchanged.
     */
    public Filter getNightWhisperFilter5(Context context) {
        Point[] rgb_lightest_red_green_blue = {
                new Point(0, 0),
                new Point(174, 109),
                new Point(255, 255)
        };

        Point[] rgb_shadow_red_green_blue = {
                new Point(0, 0),
                new Point(70, 114),
                new Point(157, 145),
                new Point(255, 255)
        };

        Point[] rgb_x_red_green_blue = {
                new Point(0, 0),
                new Point(109, 138),
                new Point(255, 255)
        };

        Point[] muted_blue_red_green_blue = {
                new Point(0, 0),
                new Point(113, 152),
                new Point(255, 255)
        };



        Filter myFilter = new Filter();
        myFilter.setName("Petrichor");

        ContrastSubFilter contrastSubFilter = new ContrastSubFilter(1.4f);
        myFilter.addSubFilter(contrastSubFilter);

        ToneCurveSubFilter toneCurveSubFilter = new ToneCurveSubFilter(rgb_lightest_red_green_blue,
                rgb_shadow_red_green_blue,
                rgb_x_red_green_blue,
                muted_blue_red_green_blue);
        myFilter.addSubFilter(toneCurveSubFilter);

        return myFilter;
    }



}
