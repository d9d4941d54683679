/*
 * Icon action that deletes the selected sticker when the finger lifts; the down and move steps do
 * nothing.
 */
package insta.gallery.wall.com.tools.mysticker;

import android.view.MotionEvent;

/**
 * Removes the selected sticker when the touch is released.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getHandlingSticker() != null) {
            // remove clears the selection and reports onStickerDeleted to the view's listener, if
            // one is set.
            stickerView.remove(stickerView.getHandlingSticker());
        }
    }
}
