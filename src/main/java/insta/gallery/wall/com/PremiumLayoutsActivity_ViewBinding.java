/*
 * Connects and disconnects the premium_list RecyclerView field of PremiumLayoutsActivity. Calling
 * ButterKnife.bind(this) creates it. The one-argument constructor searches the activity window's
 * decor view, and unbind clears the field.
 */
package insta.gallery.wall.com;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PremiumLayoutsActivity_ViewBinding implements Unbinder {
  private PremiumLayoutsActivity target;

  @UiThread
  public PremiumLayoutsActivity_ViewBinding(PremiumLayoutsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumLayoutsActivity_ViewBinding(PremiumLayoutsActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has a different type, with the field name in the error
    // message.
    target.premiumsRecyclerView = Utils.findRequiredViewAsType(source, R.id.premium_list, "field 'premiumsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumLayoutsActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumsRecyclerView = null;
  }
}
