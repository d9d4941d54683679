package insta.gallery.wall.com.tools.mysticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An image sticker, drawn at its drawable's intrinsic size.
 */
public class DrawableSticker extends Sticker {

    /** Side used when the drawable has no intrinsic size. */
    private static final int DEFAULT_SIZE = 200;

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }
}
