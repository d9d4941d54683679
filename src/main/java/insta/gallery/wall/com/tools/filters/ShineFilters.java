/*
 * Builds five filters for the Shine group from contrast and brightness sub-filters alone, needing
 * no Context. getShineFilters calls the private builders in order and returns them in a new list.
 * Each call creates new Filter objects.
 */
package insta.gallery.wall.com.tools.filters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;

import java.util.ArrayList;
import java.util.List;

public class ShineFilters {

    /**
     * Contrast is 1.25 for every filter, and brightness rises with list position: 8, 10, 13, 16,
     * 20.
     */
    public List<Filter> getShineFilters(){
        List<Filter> filters = new ArrayList<>();

        filters.add(getShine1Filter());
        filters.add(getShine2Filter());
        filters.add(getShine3Filter());
        filters.add(getShine4Filter());
        filters.add(getShine5Filter());

        return filters;
    }

    private Filter getShine1Filter() {
        // Each builder adds contrast before brightness, so the brightness shift acts on the
        // contrast-adjusted image.
        Filter myFilter = new Filter("Aragma");
        myFilter.addSubFilter(new ContrastSubFilter(1.25f));
        myFilter.addSubFilter(new BrightnessSubFilter(8));
        return myFilter;
    }
    private Filter getShine2Filter() {
        Filter myFilter = new Filter("Meraki");
        myFilter.addSubFilter(new ContrastSubFilter(1.25f));
        myFilter.addSubFilter(new BrightnessSubFilter(10));
        return myFilter;
    }
    private Filter getShine3Filter() {
        Filter myFilter = new Filter("Kefi");
        myFilter.addSubFilter(new ContrastSubFilter(1.25f));
        myFilter.addSubFilter(new BrightnessSubFilter(13));
        return myFilter;
    }
    private Filter getShine4Filter() {
        Filter myFilter = new Filter("Ginete");
        myFilter.addSubFilter(new ContrastSubFilter(1.25f));
        myFilter.addSubFilter(new BrightnessSubFilter(16));
        return myFilter;
    }
    /**
     * The last entry has the highest brightness, 20.
     */
    private Filter getShine5Filter() {
        Filter myFilter = new Filter("Filia");
        myFilter.addSubFilter(new ContrastSubFilter(1.25f));
        myFilter.addSubFilter(new BrightnessSubFilter(20));
        return myFilter;
    }

}
