/*
 * Looks up the save screen's background image and two text views in a layout and stores them on
 * the fragment; unbind later clears them, and works only once per binding.
 */
package insta.gallery.wall.com;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns the three bound fields from views in source.
 */
public class SaveActionFragment_ViewBinding implements Unbinder {
  private SaveActionFragment target;

  @UiThread
  public SaveActionFragment_ViewBinding(SaveActionFragment target, View source) {
    this.target = target;

    // Fails at once, naming the quoted field, if source lacks the id or holds another view type
    // there.
    target.blurredBackground = Utils.findRequiredViewAsType(source, R.id.blurred_lines, "field 'blurredBackground'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveActionFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment no longer holds these views.
    target.blurredBackground = null;
    target.text1 = null;
    target.text2 = null;
  }
}
