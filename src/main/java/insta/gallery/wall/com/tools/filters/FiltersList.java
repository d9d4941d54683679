/*
 * Assembles one flat list of filters by concatenating several filter packs and six renamed library
 * presets in a fixed order. getFilterPack builds every pack and preset anew on each call. It
 * passes its Context argument to the packs and presets that take one. The stored context field,
 * with its getter and setter, is separate from that argument, and getFilterPack reads only its
 * parameter.
 */
package insta.gallery.wall.com.tools.filters;

import android.content.Context;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FiltersList {
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The list order is the order of these calls, so moving a line moves that pack's or preset's
     * filters within the result.
     */
    public List<Filter> getFilterPack(Context context) {
        List<Filter> filterPack= new ArrayList<>();

        filterPack.addAll(new ShineFilters().getShineFilters());
        filterPack.addAll(new StruckFilters().getStruckFilters());
        filterPack.addAll(new RiseFilters().getRiseFilters(context));
        filterPack.addAll(new AprilFilters().getAprilFilters(context));
        filterPack.addAll(new AmazonFilters().getAmazonFilters());
        filterPack.addAll(new NightWhisperFilters().getNightWhisperFilters(context));
        filterPack.addAll(new HeanFilters().getHeanFilters(context));
        filterPack.addAll(new BlueMessFilters().getBlueMessFilters(context));

        // Each library preset is renamed right after it is fetched. Reusing myFilter is fine
        // because the list already holds the earlier filter object before the variable is
        // reassigned.
        Filter myFilter = FilterPack.getClarendon(context);
        myFilter.setName("Drew");
        filterPack.add(myFilter);

        myFilter = FilterPack.getOldManFilter(context);
        myFilter.setName("Eos");
        filterPack.add(myFilter);

         myFilter = FilterPack.getMarsFilter(context);
        myFilter.setName("Hyginus");
        filterPack.add(myFilter);

        myFilter = FilterPack.getStarLitFilter(context);
        myFilter.setName("Jace");
        filterPack.add(myFilter);

        myFilter = FilterPack.getLimeStutterFilter(context);
        myFilter.setName("Kirill");
        filterPack.add(myFilter);

        filterPack.addAll(new BWFilters().getBWFilters(context));
        filterPack.addAll(new MetropolisFilters().getMetropolisFilters(context));

        myFilter=FilterPack.getAdeleFilter(context);
        myFilter.setName("Ilena");
        filterPack.add(myFilter);

        filterPack.addAll(new AudreyFilters().getAudreyFilters(context));

        return filterPack;
    }
}
