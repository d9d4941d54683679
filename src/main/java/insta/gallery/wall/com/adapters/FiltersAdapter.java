/*
 * Adapter for a list of ThumbnailItem entries, each shown as a list_item_filter row with its image
 * and filter name. The holder's views are bound by ButterKnife in its constructor. A tap on the
 * thumbnail passes that item's Filter to the listener given at construction. The list is kept as
 * passed in, so changes the caller makes to it show only after a notify call.
 */
package insta.gallery.wall.com.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import insta.gallery.wall.com.R;

import java.util.List;

/**
 * The filter previews: each item's filtered thumbnail and its filter's name.
 */
public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.MyViewHolder> {

    private Context mContext;
    private List<ThumbnailItem> thumbnailItemList;
    private ThumbnailsAdapterListener listener;

    public FiltersAdapter(Context mContext, List<ThumbnailItem> thumbnailItemList, ThumbnailsAdapterListener listener) {
        this.mContext = mContext;
        this.thumbnailItemList = thumbnailItemList;
        this.listener = listener;
    }

    public interface ThumbnailsAdapterListener {
        void onFilterSelected(Filter filter);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.filter_name)
        TextView filterName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_filter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // final so the click listener below can capture it; each bind sets a new listener for the
        // item now in the holder.
        final ThumbnailItem thumbnailItem = thumbnailItemList.get(position);
        // The adapter only displays the stored bitmap; it applies no filter itself.
        holder.thumbnail.setImageBitmap(thumbnailItem.image);
        holder.filterName.setText(thumbnailItem.filterName);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the filter object is passed on; the listener gets neither the position nor
                // the thumbnail.
                listener.onFilterSelected(thumbnailItem.filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }
}
