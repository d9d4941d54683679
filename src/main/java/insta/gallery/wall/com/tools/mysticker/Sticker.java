package insta.gallery.wall.com.tools.mysticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Something drawn on a StickerView: its content, in its own coordinates from (0, 0) to
 * (getWidth(), getHeight()), is drawn through its matrix.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    /** 0 (invisible) to 255 (opaque). */
    private int alpha = 255;
    /** Links the sticker to the record the screens keep of it. */
    private double uniqueID;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own coordinates. */
    protected abstract void drawContent(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public double getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(double uniqueID) {
        this.uniqueID = uniqueID;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** Draws the sticker through its matrix, faded by its alpha. */
    public void draw(Canvas canvas) {
        if (alpha == 0) {
            return;
        }
        int count = alpha < 255 ? canvas.saveLayerAlpha(null, alpha) : canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restoreToCount(count);
    }

    /** The corners on the view, in the order left top, right top, left bottom, right bottom. */
    float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the view point (x, y) falls on the sticker. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
