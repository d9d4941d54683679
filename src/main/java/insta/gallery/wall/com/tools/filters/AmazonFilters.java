/*
 * Builds seven colour filters that share one all-channel tone curve and differ only in contrast
 * strength. getAmazonFilters calls each builder in turn and returns the filters in numbered order,
 * so a filter's list position matches its method suffix. Each builder creates a new point array
 * and a new Filter on every call, so a returned filter can be renamed or changed without affecting
 * the others. No Context is needed because none of the sub-filters used here takes one.
 */
package insta.gallery.wall.com.tools.filters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

public class AmazonFilters {
    /**
     * Returns a new list of seven filters ordered 1 to 7, which is also rising contrast: 1.0,
     * 1.05, 1.1, 1.15, 1.2, 1.25, 1.30.
     */
    public List<Filter> getAmazonFilters() {
        List<Filter> filterPack= new ArrayList<>();
        filterPack.add(getAmazonFilter1());
        filterPack.add(getAmazonFilter2());
        filterPack.add(getAmazonFilter3());
        filterPack.add(getAmazonFilter4());
        filterPack.add(getAmazonFilter5());
        filterPack.add(getAmazonFilter6());
        filterPack.add(getAmazonFilter7());
        return filterPack;
    }
    public Filter getAmazonFilter1()
    {
        // Curve points are (input, output) pairs on the 0–255 scale, in rising input order between
        // the fixed end points (0,0) and (255,255). Every inner point lies above the diagonal, so
        // input 36 comes out as 99 and input 86 as 151, which lifts the dark and middle tones.
        Point[] rgb= {
                new Point(0, 0), new Point(11, 40), new
                Point(36, 99), new Point(86, 151), new Point(167, 209),
                new Point(255, 255)
        };

        Filter filter = new Filter("Yonic");
        // Contrast is added before the curve, and sub-filters run in the order they are added, so
        // the curve acts on the contrast-adjusted pixels.
        filter.addSubFilter(new ContrastSubFilter(1.0f));
        // Curve arrays are taken by position: the first slot is the curve for all three colour
        // channels.
        filter.addSubFilter(new ToneCurveSubFilter(rgb,null,null,null));
        return filter;
    }


    /**
     * Uses the same curve as filter 1, and only the contrast factor rises, here to 1.05; filters 3
     * to 7 continue the pattern in steps of 0.05.
     */
    public Filter getAmazonFilter2()
    {

        Point[] rgb= {
                new Point(0, 0), new Point(11, 40), new
                Point(36, 99), new Point(86, 151), new Point(167, 209),
                new Point(255, 255)};

        Filter filter = new Filter("Ataraxia");
        filter.addSubFilter(new ContrastSubFilter(1.05f));
        filter.addSubFilter(new ToneCurveSubFilter(rgb,null,null,null));
        return filter;
    }

    public Filter getAmazonFilter3()
    {

        Point[] rgb= {
                new Point(0, 0), new Point(11, 40), new
                Point(36, 99), new Point(86, 151), new Point(167, 209),
                new Point(255, 255)};

        Filter filter = new Filter("Chthonic");
        filter.addSubFilter(new ContrastSubFilter(1.1f));
        filter.addSubFilter(new ToneCurveSubFilter(rgb,null,null,null));
        return filter;
    }

    public Filter getAmazonFilter4()
    {

        Point[] rgb= {
                new Point(0, 0), new Point(11, 40), new
                Point(36, 99), new Point(86, 151), new Point(167, 209),
                new Point(255, 255)};

        Filter filter = new Filter("Palimpsest");
        filter.addSubFilter(new ContrastSubFilter(1.15f));
        filter.addSubFilter(new ToneCurveSubFilter(rgb,null,null,null));
        return filter;
    }

    public Filter getAmazonFilter5()
    {

        Point[] rgb=  {
                new Point(0, 0), new Point(11, 40), new
                Point(36, 99), new Point(86, 151), new Point(167, 209),
                new Point(255, 255)};

        Filter filter = new Filter("Empyrean");
        filter.addSubFilter(new ContrastSubFilter(1.2f));
        filter.addSubFilter(new ToneCurveSubFilter(rgb,null,null,null));
        return filter;
    }

    public Filter getAmazonFilter6()
    {

        Point[] rgb=  {
                new Point(0, 0), new Point(11, 40), new
                Point(36, 99), new Point(86, 151), new Point(167, 209),
                new Point(255, 255)};

        Filter filter = new Filter("Hypnagogia");
        filter.addSubFilter(new ContrastSubFilter(1.25f));
        filter.addSubFilter(new ToneCurveSubFilter(rgb,null,null,null));
        return filter;
    }

    public Filter getAmazonFilter7()
    {
        Point[] rgb=  {
                new Point(0, 0), new Point(11, 40), new
                Point(36, 99), new Point(86, 151), new Point(167, 209),
                new Point(255, 255)};

        Filter filter = new Filter("Oneiromancy");
        filter.addSubFilter(new ContrastSubFilter(1.30f));
        filter.addSubFilter(new ToneCurveSubFilter(rgb,null,null,null));
        return filter;
    }
}
