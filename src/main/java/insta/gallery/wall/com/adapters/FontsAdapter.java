/*
 * Adapter for the font list: each row shows the font's file name without its extension, drawn in
 * that font loaded from assets/fonts, in the accent colour if it matches selectedFont.
 * setSelectedFont stores only the file name and redraws every row, so matching is by name, not by
 * object. Taps report the Font and its bound position to the listener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import insta.gallery.wall.com.R;
import insta.gallery.wall.com.entities.Font;

import java.util.ArrayList;

/**
 * The text fonts: each font's name written in that font, the selected one in the accent colour.
 */
public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.MyViewHolder> {

    /**
     * File name of the selected font, or null when none is.
     */
    private String selectedFont;

    private Context mContext;
    private ArrayList<Font> fontsList;
    private FontsAdapterListener listener;

    public FontsAdapter(Context mContext, ArrayList<Font> fontsList, FontsAdapterListener listener) {
        this.mContext = mContext;
        this.fontsList = fontsList;
        this.listener = listener;
    }

    public interface FontsAdapterListener {
        void onFontSelected(Font font, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.font_name)
        TextView name;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Marks the list's font with the same file name; null marks none.
     */
    public void setSelectedFont(Font font) {
        // Storing the name rather than the Font means any Font with the same file name shows as
        // selected.
        this.selectedFont = (font == null) ? null : font.getFont();
        // Every row is redrawn, since the position of the previously selected row is not kept.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_font, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Font font = fontsList.get(position);
        // Example: "Lobster.otf" shows as "Lobster", and "My.Font.ttf" as "My.Font" since only the
        // last dot is cut; a name with no dot shows whole.
        String fileName = font.getFont();
        // The name shown is the file name without its extension.
        holder.name.setText(fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName);
        try {
            // Typeface.createFromAsset throws a RuntimeException when the font can't be loaded; it
            // is caught and logged so one bad file doesn't stop the row from binding.
            holder.name.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fileName));
        } catch (RuntimeException e) {
            Log.d("FONTSADAPTER", "onBindViewHolder: " + e);
        }
        // Set on every bind so a recycled row never keeps the accent colour of another font; when
        // selectedFont is null, equals is false and every row uses the primary text colour.
        holder.name.setTextColor(ContextCompat.getColor(mContext,
                fileName.equals(selectedFont) ? R.color.accent : R.color.primary_text));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when this row was bound.
                listener.onFontSelected(font, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontsList.size();
    }
}
