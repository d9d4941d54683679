/*
 * Wires StickersAdapter.MyViewHolder's one view: the constructor looks up sticker_image as an
 * ImageView and stores it in stickerImage, throwing if it is missing or of another type. unbind
 * clears it and drops the holder; calling it twice throws.
 */
package insta.gallery.wall.com.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.R;

public class StickersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StickersAdapter.MyViewHolder target;

  @UiThread
  public StickersAdapter$MyViewHolder_ViewBinding(StickersAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.stickerImage = Utils.findRequiredViewAsType(source, R.id.sticker_image, "field 'stickerImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickersAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerImage = null;
  }
}
