/*
 * Adapter for the sticker list: each ImageSticker's path names an asset file, which is opened and
 * decoded into a Drawable for its row's image. A tap on the image sends the sticker and its bound
 * position to the listener. Decoding runs on each bind with no caching, so a row scrolled back
 * into view reads its asset again.
 */
package insta.gallery.wall.com.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import insta.gallery.wall.com.R;
import insta.gallery.wall.com.entities.ImageSticker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The image stickers offered in the editor, each shown from its asset file.
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<ImageSticker> stickersList;
    private StickersAdapterListener listener;

    public StickersAdapter(Context mContext, ArrayList<ImageSticker> stickersList, StickersAdapterListener listener) {
        this.mContext = mContext;
        this.stickersList = stickersList;
        this.listener = listener;
    }

    public interface StickersAdapterListener {
        void onStickerSelected(ImageSticker sticker, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sticker_image)
        ImageView stickerImage;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_sticker, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ImageSticker sticker = stickersList.get(position);
        try {
            // The path is relative to the assets root and is opened through the adapter's context.
            InputStream stream = mContext.getAssets().open(sticker.getPath());
            holder.stickerImage.setImageDrawable(Drawable.createFromStream(stream, null));
            // The drawable has been decoded by this point, so the stream is no longer needed.
            stream.close();
        } catch (IOException e) {
            Log.d("STICKERSADAPTER", "onBindViewHolder: " + e);
        }
        holder.stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when this row was bound.
                listener.onStickerSelected(sticker, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickersList.size();
    }
}
