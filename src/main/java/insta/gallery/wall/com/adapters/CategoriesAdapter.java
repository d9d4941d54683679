/*
 * Shows categories in a RecyclerView, each row with its display name in a bold asset font, an
 * image and a highlight for the selected row. A tap reports the category and its position to the
 * listener, records the position as selected and redraws every row so only that one keeps the
 * selected background.
 */
package insta.gallery.wall.com.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import insta.gallery.wall.com.R;
import insta.gallery.wall.com.entities.Category;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {

    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedIndex=0;

    private Context mContext;
    private ArrayList<Category> categoriesList;
    private CategoriesAdapterListener listener;

    public CategoriesAdapter(Context mContext, ArrayList<Category> categoriesList, CategoriesAdapterListener listener) {
        this.mContext = mContext;
        this.categoriesList = categoriesList;
        this.listener = listener;
    }

    public interface CategoriesAdapterListener {
        void onCategorySelected(Category category,int pos);
    }

    /**
     * The fields are filled by ButterKnife.bind from the ids in the annotations.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_name)
        TextView name;
        @BindView(R.id.category_image)
        ImageView categoryImage;
        @BindView(R.id.clickable_category)
        LinearLayout clickableLayout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    @Override
    public CategoriesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category, parent, false);

        return new CategoriesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoriesAdapter.MyViewHolder holder, final int position) {
        final Category category = categoriesList.get(position);
        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first; then the selection moves and notifyDataSetChanged
                // rebinds all rows so the old highlight is cleared.
                listener.onCategorySelected(category,position);
                selectedIndex=position;
                notifyDataSetChanged();
            }
        });
        holder.name.setText(category.getDisplayName());
        setFont(holder.name,"Proxima_Nova_Bold.otf");
        // The drawable is looked up by name, so one must exist whose name equals the category's
        // image buy name; getIdentifier returns 0 when none does.
        final int resID = mContext.getResources().getIdentifier(category.getImageBuyName(), "drawable", mContext.getPackageName());
        holder.categoryImage.setImageResource(resID);
        // The selected row gets the transparent circle background and every other row the plain
        // one, so each bind sets one of the two.
        if(selectedIndex==position)
            holder.clickableLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_circle_drawable_transparent));
        else
            holder.clickableLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.white_circle_drawable));
    }

    /**
     * Loads the typeface from assets/fonts on every call; a RuntimeException, such as one for a
     * missing font file, is logged and the view keeps its current typeface.
     */
    public void setFont(TextView view, String fontName) {
        try {
            view.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontName));
        } catch (RuntimeException e) {
            Log.d("CATEGORIESADAPTER", "setFont: "+e);
        }
    }

    @Override
    public int getItemCount() {
        return categoriesList.size();
    }

}
