/*
 * Wires PremiumTemplatesAdapter.MyViewHolder's four views: the constructor looks up the price
 * image, name, price text and the clickable LinearLayout by id in the item view and stores them on
 * the holder, throwing if any is missing or of the wrong type. unbind clears all four fields and
 * drops the holder.
 */
package insta.gallery.wall.com.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.R;

public class PremiumTemplatesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PremiumTemplatesAdapter.MyViewHolder target;

  @UiThread
  public PremiumTemplatesAdapter$MyViewHolder_ViewBinding(PremiumTemplatesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.premium_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.premium_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.premium_price, "field 'price'", TextView.class);
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_premium, "field 'clickableLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumTemplatesAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.price = null;
    target.clickableLayout = null;
  }
}
