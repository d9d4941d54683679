/*
 * Builds six filters that set saturation to -100, raise contrast and brightness, and then bend
 * only the red channel with a single mid-point curve. getAudreyFilters returns them in numbered
 * order 1 to 6, even though the builders for 5 and 6 are declared first. Only the add calls set
 * the order, so moving methods around in the file changes nothing. Every builder creates its own
 * point array and Filter.
 */
package insta.gallery.wall.com.tools.filters;

import android.content.Context;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;

import java.util.ArrayList;
import java.util.List;

public class AudreyFilters {
    /**
     * The resulting order is Anker, Mala, Zale, Malissa, Odette, Karen.
     */
    public List<Filter> getAudreyFilters(Context context) {
        List<Filter> filterPack= new ArrayList<>();
        filterPack.add(getAudreyFilter1(context));
        filterPack.add(getAudreyFilter2(context));
        filterPack.add(getAudreyFilter3(context));
        filterPack.add(getAudreyFilter4(context));
        filterPack.add(getAudreyFilter5(context));
        filterPack.add(getAudreyFilter6(context));
        return filterPack;
    }

    public Filter getAudreyFilter5(Context context) {
        Filter myFilter = new Filter("Odette");
        // Red-channel curve through (124,138): an input of 124 comes out as 138, lifting red
        // around the middle while 0 and 255 stay where they are.
        Point[] point= {
                new Point(0, 0),
                new Point(124,138),
                new Point(255, 255)
        };
        // Saturation comes first, so contrast, brightness and the curve all work on the
        // desaturated pixels.
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(15));
        // The points sit in the second slot, the red channel, while the all-channel, green and
        // blue slots are null.
        myFilter.addSubFilter(new ToneCurveSubFilter(null,point,null,null));
        return myFilter;
    }


    /**
     * Same recipe as Odette, with brightness 10 instead of 15.
     */
    public Filter getAudreyFilter6(Context context) {
        Filter myFilter = new Filter("Karen");
        Point[] point= {
                new Point(0, 0),
                new Point(124,138),
                new Point(255, 255)
        };
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(10));
        myFilter.addSubFilter(new ToneCurveSubFilter(null,point,null,null));
        return myFilter;
    }


    /**
     * Filters 1 to 4 keep brightness at 20 and step contrast up: 1.3, 1.4, 1.5, 1.7.
     */
    public Filter getAudreyFilter1(Context context) {
        Filter myFilter = new Filter("Anker");
        Point[] point= {
                new Point(0, 0),
                new Point(124,138),
                new Point(255, 255)
        };
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.3f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        myFilter.addSubFilter(new ToneCurveSubFilter(null,point,null,null));
        return myFilter;
    }

    public Filter getAudreyFilter2(Context context) {
        Filter myFilter = new Filter("Mala");
        Point[] point= {
                new Point(0, 0),
                new Point(124,138),
                new Point(255, 255)
        };
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.4f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        myFilter.addSubFilter(new ToneCurveSubFilter(null,point,null,null));
        return myFilter;
    }
    public Filter getAudreyFilter3(Context context) {
        Filter myFilter = new Filter("Zale");
        Point[] point= {
                new Point(0, 0),
                new Point(124,138),
                new Point(255, 255)
        };
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        myFilter.addSubFilter(new ToneCurveSubFilter(null,point,null,null));
        return myFilter;
    }

    public Filter getAudreyFilter4(Context context) {
        Filter myFilter = new Filter("Malissa");
        Point[] point= {
                new Point(0, 0),
                new Point(124,138),
                new Point(255, 255)
        };
        myFilter.addSubFilter(new SaturationSubfilter(-100));
        myFilter.addSubFilter(new ContrastSubFilter(1.7f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        myFilter.addSubFilter(new ToneCurveSubFilter(null,point,null,null));
        return myFilter;
    }
}
