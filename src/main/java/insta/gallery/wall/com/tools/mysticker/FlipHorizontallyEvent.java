package insta.gallery.wall.com.tools.mysticker;

import android.view.MotionEvent;

/**
 * Mirrors the selected sticker left to right about its centre when the touch is released. The
 * flip goes into the matrix, so the saved matrix keeps it.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getHandlingSticker();
        if (sticker != null) {
            sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            stickerView.invalidate();
        }
    }
}
