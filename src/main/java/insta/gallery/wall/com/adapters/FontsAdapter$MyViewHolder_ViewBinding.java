/*
 * Wires FontsAdapter.MyViewHolder's one view: the constructor looks up font_name as a TextView and
 * stores it in name, throwing if it is missing or of another type. unbind clears it and drops the
 * holder; calling it twice throws.
 */
package insta.gallery.wall.com.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.R;

public class FontsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FontsAdapter.MyViewHolder target;

  @UiThread
  public FontsAdapter$MyViewHolder_ViewBinding(FontsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.font_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
