/*
 * Binds LabActivity's editing views. The constructors look up sixteen views by id in the given
 * root and store each one, checked for type, in a field of the activity; unbind clears them again.
 * Binding must happen after the activity's layout is set, since the lookup searches the window's
 * decor view, and unbind may be called only once.
 */
package insta.gallery.wall.com;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import insta.gallery.wall.com.tools.mysticker.StickerView;

public class LabActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null afterwards, which marks the binding as
   * released.
   */
  private LabActivity target;

  @UiThread
  public LabActivity_ViewBinding(LabActivity target) {
    // Uses the whole window as the search root, so any view id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabActivity_ViewBinding(LabActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the stated class; otherwise it fails,
    // and the quoted text names the field in that error. A missing id on any of these lines
    // therefore stops the whole binding.
    target.labImage = Utils.findRequiredViewAsType(source, R.id.lab_image, "field 'labImage'", ImageView.class);
    target.imageHolder = Utils.findRequiredViewAsType(source, R.id.image_holder, "field 'imageHolder'", RelativeLayout.class);
    target.stickersHolder = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickersHolder'", StickerView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", RelativeLayout.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.brightness_seek, "field 'brightnessSeekBar'", SeekBar.class);
    target.brightnessButton = Utils.findRequiredViewAsType(source, R.id.brightness, "field 'brightnessButton'", ImageButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteButton'", ImageButton.class);
    target.filtersButton = Utils.findRequiredViewAsType(source, R.id.filters, "field 'filtersButton'", ImageButton.class);
    target.stickersButton = Utils.findRequiredViewAsType(source, R.id.stickers, "field 'stickersButton'", ImageButton.class);
    target.textButton = Utils.findRequiredViewAsType(source, R.id.text, "field 'textButton'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stickersRecycler = Utils.findRequiredViewAsType(source, R.id.stickers_recycler_view, "field 'stickersRecycler'", RecyclerView.class);
    target.fontsRecycler = Utils.findRequiredViewAsType(source, R.id.fonts_recycler_view, "field 'fontsRecycler'", RecyclerView.class);
    target.colorsRecycler = Utils.findRequiredViewAsType(source, R.id.colors_recycler_view, "field 'colorsRecycler'", RecyclerView.class);
    target.textEdit = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'textEdit'", EditText.class);
    target.textSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.text_size_bar, "field 'textSizeSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    LabActivity target = this.target;
    // A second call finds the field already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the activity no longer holds its views after unbinding;
    // reading these fields afterwards yields null.
    target.labImage = null;
    target.imageHolder = null;
    target.stickersHolder = null;
    target.frame = null;
    target.brightnessSeekBar = null;
    target.brightnessButton = null;
    target.deleteButton = null;
    target.filtersButton = null;
    target.stickersButton = null;
    target.textButton = null;
    target.recyclerView = null;
    target.stickersRecycler = null;
    target.fontsRecycler = null;
    target.colorsRecycler = null;
    target.textEdit = null;
    target.textSizeSeekBar = null;
  }
}
