/*
 * Shows a row of colors in a RecyclerView and reports taps to ColorsAdapterListener. Position 0
 * uses the gradient layout and keeps its own background, while every other position uses the plain
 * color layout tinted with the color's hex value. A tap records the selected position and redraws
 * the whole list.
 */
package insta.gallery.wall.com.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import insta.gallery.wall.com.R;
import insta.gallery.wall.com.entities.Color;

import java.util.ArrayList;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.MyViewHolder> {

    /**
     * Index of the last tapped color; refill does not reset it.
     */
    private int selectedIndex=0;

    private Context context;
    private ArrayList<Color> colorsList;
    private ColorsAdapterListener listener;

    public ColorsAdapter(Context context, ArrayList<Color> colorList, ColorsAdapterListener listener) {
        this.context = context;
        this.colorsList = colorList;
        this.listener = listener;
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    public void refill(ArrayList<Color> list) {
        this.colorsList = list;
        notifyDataSetChanged();
    }

    public interface ColorsAdapterListener {
        void onColorSelected(Color color,int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.colorrr)
        RelativeLayout colorLayout;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public class MyViewHolder0 extends RecyclerView.ViewHolder {

        @BindView(R.id.colorrr)
        RelativeLayout colorLayout;

        MyViewHolder0(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Type 1 marks the first item and type 0 all others; onCreateViewHolder picks the layout by it
     * and onBindViewHolder switches on it.
     */
    @Override
    public int getItemViewType(int position) {
        if(position==0) return 1;
        else return 0;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types are held by MyViewHolder; only the inflated layout differs.
        if(viewType!=1)
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_color, parent, false));
        else
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gradient_color, parent, false));

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        switch (holder.getItemViewType()) {
            case 0:
                final Color color = colorsList.get(position);
                // MULTIPLY over the row's background tints it with the color; parseColor accepts
                // forms such as #RRGGBB and throws IllegalArgumentException on a value it cannot
                // read.
                holder.colorLayout.getBackground().setColorFilter(
                        new PorterDuffColorFilter(android.graphics.Color.parseColor(color.getHex()), PorterDuff.Mode.MULTIPLY));
                holder.colorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onColorSelected(color,position);
                        selectedIndex=position;
                        notifyDataSetChanged();
                    }
                });
                if(selectedIndex==position) {
                }
                else{
                }
                break;
            case 1:
                // The gradient row is not tinted, but a tap still reports the Color stored at
                // position 0.
                final Color color1 = colorsList.get(position);
                holder.colorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onColorSelected(color1,position);
                        selectedIndex=position;
                        notifyDataSetChanged();
                    }
                });

                if(selectedIndex==position) {
                }
                else{
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return colorsList.size();
    }
}
