/*
 * Connects ImageCacheActivity's four view fields to views in its layout, found by id and type. The
 * one-argument constructor searches the window's decor view, and unbind clears the fields again.
 */
package insta.gallery.wall.com;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.tools.mysticker.StickerView;

public class ImageCacheActivity_ViewBinding implements Unbinder {
  private ImageCacheActivity target;

  @UiThread
  public ImageCacheActivity_ViewBinding(ImageCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCacheActivity_ViewBinding(ImageCacheActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has the
    // wrong type.
    target.cake = Utils.findRequiredViewAsType(source, R.id.cake, "field 'cake'", ImageView.class);
    target.scrollImageHolder = Utils.findRequiredViewAsType(source, R.id.scroll_image_holder, "field 'scrollImageHolder'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.scrollStickersHolder = Utils.findRequiredViewAsType(source, R.id.cache_sticker_view, "field 'scrollStickersHolder'", StickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCacheActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cake = null;
    target.scrollImageHolder = null;
    target.scrollView = null;
    target.scrollStickersHolder = null;
  }
}
