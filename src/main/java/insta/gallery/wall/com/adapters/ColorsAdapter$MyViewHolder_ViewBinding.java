/*
 * Binds the colorrr layout of a row into MyViewHolder's colorLayout field and clears it again on
 * unbind.
 */
package insta.gallery.wall.com.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.R;

public class ColorsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ColorsAdapter.MyViewHolder target;

  @UiThread
  public ColorsAdapter$MyViewHolder_ViewBinding(ColorsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.colorLayout = Utils.findRequiredViewAsType(source, R.id.colorrr, "field 'colorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorsAdapter.MyViewHolder target = this.target;
    // target is nulled by the first unbind, so calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorLayout = null;
  }
}
