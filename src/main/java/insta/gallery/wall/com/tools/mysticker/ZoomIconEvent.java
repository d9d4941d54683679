/*
 * Resizes and turns the sticker being handled while a finger drags this icon. The down event
 * records the sticker's matrix, its centre on screen, and the finger's distance and angle from
 * that centre. Each move rebuilds the matrix from that record. Up clears the centre, so later
 * moves do nothing until the next down.
 */
package insta.gallery.wall.com.tools.mysticker;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Scales and rotates the selected sticker about its centre as the finger moves, by the change of
 * the finger's distance and angle from that centre since the touch began.
 */
public class ZoomIconEvent implements StickerIconEvent {

    private final Matrix startMatrix = new Matrix();
    private PointF center;
    private float startDistance;
    private float startAngle;

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getHandlingSticker();
        if (sticker == null) {
            return;
        }
        startMatrix.set(sticker.getMatrix());
        center = sticker.getMappedCenterPoint();
        startDistance = distance(event);
        startAngle = angle(event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getHandlingSticker();
        // A zero start distance, from a press exactly on the centre, is skipped because the scale
        // below divides by it.
        if (sticker == null || center == null || startDistance == 0) {
            return;
        }
        float scale = distance(event) / startDistance;
        Matrix matrix = sticker.getMatrix();
        // Every move starts again from the saved matrix, so changes don't compound. For example, a
        // finger at distance 150 against a start of 100 gives scale 1.5 each time, not 1.5
        // squared.
        matrix.set(startMatrix);
        matrix.postScale(scale, scale, center.x, center.y);
        matrix.postRotate(angle(event) - startAngle, center.x, center.y);
        stickerView.invalidate();
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        center = null;
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
    }

    private float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
    }
}
