package insta.gallery.wall.com.tools.mysticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * A round handle drawn at one corner of the selected sticker: position 0 left top, 1 right top,
 * 2 left bottom, 3 right bottom.
 */
public class BitmapStickerIcon {

    private final Drawable drawable;
    private final int position;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    int getPosition() {
        return position;
    }

    /** Draws the icon on a disc of the given radius centred at (x, y). */
    void draw(Canvas canvas, float x, float y, float radius, Paint background) {
        canvas.drawCircle(x, y, radius, background);
        int half = (int) (radius * 0.7f);
        drawable.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        drawable.draw(canvas);
    }
}
