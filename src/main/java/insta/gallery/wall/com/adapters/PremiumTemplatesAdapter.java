/*
 * Adapter for the premium list: each Price becomes a list_item_premium row with its category's
 * display name, the price formatted in dollars and the category's price image loaded by Picasso
 * from the template server. Taps are caught on the row's clickable layout and reported with the
 * Price and its bound position. The list is kept as passed in.
 */
package insta.gallery.wall.com.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import insta.gallery.wall.com.R;
import insta.gallery.wall.com.entities.Price;
import insta.gallery.wall.com.tools.Tools;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The priced categories: a row per price with the category's name, its price and its price image
 * from the template server.
 */
public class PremiumTemplatesAdapter extends RecyclerView.Adapter<PremiumTemplatesAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Price> pricesList;
    private PricesAdapterListener listener;

    public PremiumTemplatesAdapter(Context mContext, ArrayList<Price> pricesList, PricesAdapterListener listener) {
        this.mContext = mContext;
        this.pricesList = pricesList;
        this.listener = listener;
    }

    public interface PricesAdapterListener {
        void onPriceClicked(Price price, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.premium_image)
        ImageView image;
        @BindView(R.id.premium_name)
        TextView name;
        @BindView(R.id.premium_price)
        TextView price;
        @BindView(R.id.clickable_premium)
        LinearLayout clickableLayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_premium, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Price price = pricesList.get(position);
        holder.name.setText(price.getCategory().getDisplayName());
        // Locale.US keeps a decimal point whatever the device locale; for example 2.5f shows as
        // "$2.50" and 0.999f rounds to "$1.00".
        holder.price.setText(String.format(Locale.US, "$%.2f", price.getPrice()));
        // Each priced category needs a price image, since getPriceImage() is dereferenced here;
        // the URL is the server base, then "assets/", then that image's thumbnail link.
        Picasso.get().load(Tools.serverUrl() + "assets/" + price.getCategory().getPriceImage().getThumbnailLink())
                .into(holder.image);
        // The listener goes on clickableLayout, not on itemView.
        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPriceClicked(price, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pricesList.size();
    }
}
