/*
 * Wires FiltersAdapter.MyViewHolder's two views: the constructor looks up thumbnail and filterName
 * by id in the item view and stores them on the holder, throwing if either is missing or of the
 * wrong type. unbind clears both fields and drops the holder, and a second call throws because
 * target is already null.
 */
package insta.gallery.wall.com.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.R;

public class FiltersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FiltersAdapter.MyViewHolder target;

  @UiThread
  public FiltersAdapter$MyViewHolder_ViewBinding(FiltersAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.filterName = null;
  }
}
