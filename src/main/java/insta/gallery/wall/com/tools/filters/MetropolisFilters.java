/*
 * Builds a fixed set of four photo filters for the Metropolis group. Each filter is a fresh Filter
 * holding saturation, contrast and brightness sub-filters, added in that order.
 * getMetropolisFilters calls the four builders in index order, so list position 0 holds the first
 * builder's filter. No state is kept between calls, and every call returns new objects.
 */
package insta.gallery.wall.com.tools.filters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

public class MetropolisFilters {
    /**
     * Returns a new list of four filters ordered 0 to 3, passing the context to each builder
     * unchanged.
     */
    public List<Filter> getMetropolisFilters(Context context) {

        List<Filter> filters = new ArrayList<>();

        filters.add(getMetropolisFilter0(context));
        filters.add(getMetropolisFilter1(context));
        filters.add(getMetropolisFilter2(context));
        filters.add(getMetropolisFilter3(context));

        return filters;
    }


    /**
     * All four builders use saturation -1f and differ only in name, contrast and brightness:
     * contrast rises 1.2, 1.5, 1.7, 1.9, while brightness is 50 here and 70 in the other three.
     */
    public Filter getMetropolisFilter0(Context context){
        Filter myFilter = new Filter("Dysis");
        myFilter.addSubFilter(new SaturationSubfilter(-1f));
        myFilter.addSubFilter(new ContrastSubFilter(1.2f));
        myFilter.addSubFilter(new BrightnessSubFilter(50));
        return myFilter;
    }

    public Filter getMetropolisFilter1(Context context){
        Filter myFilter = new Filter("Euphemia");
        myFilter.addSubFilter(new SaturationSubfilter(-1f));
        myFilter.addSubFilter(new ContrastSubFilter(1.5f));
        myFilter.addSubFilter(new BrightnessSubFilter(70));
        return myFilter;
    }


    public Filter getMetropolisFilter2(Context context){
        Filter myFilter = new Filter("Kosmo");
        myFilter.addSubFilter(new SaturationSubfilter(-1f));
        myFilter.addSubFilter(new ContrastSubFilter(1.7f));
        myFilter.addSubFilter(new BrightnessSubFilter(70));
        return myFilter;
    }

    public Filter getMetropolisFilter3(Context context){
        Filter myFilter = new Filter("Melun");
        myFilter.addSubFilter(new SaturationSubfilter(-1f));
        myFilter.addSubFilter(new ContrastSubFilter(1.9f));
        myFilter.addSubFilter(new BrightnessSubFilter(70));
        return myFilter;
    }
}
