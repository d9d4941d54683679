/*
 * Builds three filters for the Struck group, each made of a single tone-curve sub-filter with four
 * curves. getStruckFilters calls the builders in order and collects them into a new list, and each
 * builder allocates its own arrays and Filter. The three differ only in name and in one knot of
 * the last curve, where input 116 maps to 158, 165 and 175 in turn, so each step lifts the blue
 * mid-tones a little more.
 */
package insta.gallery.wall.com.tools.filters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

public class StruckFilters {

    /**
     * Returns a new three-element list holding the filters from builders 1 to 3, in that order.
     */
    public List<Filter> getStruckFilters(){
        List<Filter> list = new ArrayList<Filter>();
        list.add(getStruckFilter1());
        list.add(getStruckFilter2());
        list.add(getStruckFilter3());

        return list;
    }

    public Filter getStruckFilter1() {
        // Curves go to ToneCurveSubFilter by position as RGB, red, green and blue, so this first
        // array is the combined RGB curve. It pulls values down; for example, 80 becomes 43 and
        // 149 becomes 102.
        Point[] rgb_lighter_r_g_b = {
                new Point(0, 0),
                new Point(80, 43),
                new Point(149, 102),
                new Point(201, 173),
                new Point(255, 255)
        };

        // The red curve lifts mid and upper values; for example, 125 maps to 147.
        Point[] rgb_greenish_r_g_b = {
                new Point(0, 0),
                new Point(125, 147),
                new Point(177, 199),
                new Point(213, 228),
                new Point(255, 255)
        };

        // The green curve has six knots; for example, 57 maps to 76 and 211 maps to 229.
        Point[] rgb_greens_r_g_b = {
                new Point(0, 0),
                new Point(57,76),
                new Point(103, 130),
                new Point(167, 192),
                new Point(211, 229),
                new Point(255, 255)
        };

        // The blue curve has seven knots, all above the diagonal. The knot at (116, 158) is the
        // only value that changes between the three Struck filters.
        Point[] rgb_darkest_r_g_b = {
                new Point(0, 0),
                new Point(38, 62),
                new Point(75, 112),
                new Point(116, 158),
                new Point(171, 204),
                new Point(212, 233),
                new Point(255, 255)
        };

        Filter myFilter = new Filter();
        myFilter.setName("Efharisto");
        myFilter.addSubFilter(new ToneCurveSubFilter(rgb_lighter_r_g_b, rgb_greenish_r_g_b, rgb_greens_r_g_b, rgb_darkest_r_g_b));

        return myFilter;
    }


    public Filter getStruckFilter2() {
        Point[] rgb_lighter_r_g_b = {
                new Point(0, 0),
                new Point(80, 43),
                new Point(149, 102),
                new Point(201, 173),
                new Point(255, 255)
        };

        Point[] rgb_greenish_r_g_b = {
                new Point(0, 0),
                new Point(125, 147),
                new Point(177, 199),
                new Point(213, 228),
                new Point(255, 255)
        };

        Point[] rgb_greens_r_g_b = {
                new Point(0, 0),
                new Point(57,76),
                new Point(103, 130),
                new Point(167, 192),
                new Point(211, 229),
                new Point(255, 255)
        };

        // Matches the first filter's blue curve except that the knot at input 116 now maps to 165.
        Point[] rgb_darkest_r_g_b = {
                new Point(0, 0),
                new Point(38, 62),
                new Point(75, 112),
                new Point(116, 165),
                new Point(171, 204),
                new Point(212, 233),
                new Point(255, 255)
        };

        Filter myFilter = new Filter();
        myFilter.setName("Parakalo");
        myFilter.addSubFilter(new ToneCurveSubFilter(rgb_lighter_r_g_b, rgb_greenish_r_g_b, rgb_greens_r_g_b, rgb_darkest_r_g_b));

        return myFilter;
    }

    public Filter getStruckFilter3() {
        Point[] rgb_lighter_r_g_b = {
                new Point(0, 0),
                new Point(80, 43),
                new Point(149, 102),
                new Point(201, 173),
                new Point(255, 255)
        };

        Point[] rgb_greenish_r_g_b = {
                new Point(0, 0),
                new Point(125, 147),
                new Point(177, 199),
                new Point(213, 228),
                new Point(255, 255)
        };

        Point[] rgb_greens_r_g_b = {
                new Point(0, 0),
                new Point(57,76),
                new Point(103, 130),
                new Point(167, 192),
                new Point(211, 229),
                new Point(255, 255)
        };

        // Here the knot at input 116 maps to 175, the highest of the three.
        Point[] rgb_darkest_r_g_b = {
                new Point(0, 0),
                new Point(38, 62),
                new Point(75, 112),
                new Point(116, 175),
                new Point(171, 204),
                new Point(212, 233),
                new Point(255, 255)
        };

        Filter myFilter = new Filter();
        // As in the other two builders, only the tone curve is added, with no contrast or
        // brightness step.
        myFilter.setName("Peratzatha");
        myFilter.addSubFilter(new ToneCurveSubFilter(rgb_lighter_r_g_b, rgb_greenish_r_g_b, rgb_greens_r_g_b, rgb_darkest_r_g_b));

        return myFilter;
    }


}
