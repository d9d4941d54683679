/*
 * Fills the five view fields of ImageAssemblyFragment from its root view and clears them again on
 * unbind. Each lookup uses ButterKnife's required-view check, which fails at bind time if an id is
 * missing or has the wrong view type.
 */
package insta.gallery.wall.com;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.tools.mysticker.StickerView;

public class ImageAssemblyFragment_ViewBinding implements Unbinder {
  private ImageAssemblyFragment target;

  @UiThread
  public ImageAssemblyFragment_ViewBinding(ImageAssemblyFragment target, View source) {
    this.target = target;

    target.cake = Utils.findRequiredViewAsType(source, R.id.cake, "field 'cake'", ImageView.class);
    target.scrollImageHolder = Utils.findRequiredViewAsType(source, R.id.scroll_image_holder, "field 'scrollImageHolder'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.verticalScrollView = Utils.findRequiredViewAsType(source, R.id.vertical_scroll, "field 'verticalScrollView'", ScrollView.class);
    target.scrollStickersHolder = Utils.findRequiredViewAsType(source, R.id.cache_sticker_view, "field 'scrollStickersHolder'", StickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAssemblyFragment target = this.target;
    // The target reference is nulled on the first unbind, so a second call throws; the fragment's
    // fields are then nulled so it holds no views after its view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cake = null;
    target.scrollImageHolder = null;
    target.scrollView = null;
    target.verticalScrollView = null;
    target.scrollStickersHolder = null;
  }
}
