/*
 * Binds the three views of a category list row by id into the holder's name, categoryImage and
 * clickableLayout fields, and clears them again on unbind.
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

public class CategoriesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.MyViewHolder target;

  @UiThread
  public CategoriesAdapter$MyViewHolder_ViewBinding(CategoriesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so the row
    // layout must contain all three ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'name'", TextView.class);
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'categoryImage'", ImageView.class);
    target.clickableLayout = Utils.findRequiredViewAsType(source, R.id.clickable_category, "field 'clickableLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesAdapter.MyViewHolder target = this.target;
    // target is set to null by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.categoryImage = null;
    target.clickableLayout = null;
  }
}
