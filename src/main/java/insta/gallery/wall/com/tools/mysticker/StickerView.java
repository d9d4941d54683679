/*
 * Keeps an ordered list of stickers drawn after the child views, and routes single-finger touch to
 * them. On a down, a touch within the icon radius of a corner of the selected sticker picks that
 * icon, which then gets the down, move and up; any other down selects the topmost sticker hit, or
 * clears the selection. Moves translate the selected sticker's matrix, and the up reports a click
 * or a finished drag to the listener, depending on whether the finger went past the touch slop.
 * Icon events reach the selection through getHandlingSticker and remove.
 */
package insta.gallery.wall.com.tools.mysticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its content, the last added on top. A touch selects the topmost sticker
 * under the finger and drags it; a touch on an icon of the selected sticker runs that icon's
 * event. The frame and icons of the selected sticker show only when showRect is set.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the icon disc and of its hit area: 14 dp, e.g. 42 px at density 3.
     */
    private final float iconRadius;
    /**
     * Distance in pixels the finger must travel from the down point before the gesture counts as a
     * drag rather than a click.
     */
    private final int touchSlop;

    /**
     * The selected sticker, or null; set by addSticker and by each down that misses the icons,
     * cleared by remove.
     */
    private Sticker handlingSticker;
    /**
     * Icon hit by the current down, which then owns the gesture until the up; null when the down
     * landed elsewhere.
     */
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private boolean showRect;

    /**
     * Down point for the slop test and last point for per-event steps, both in view coordinates.
     */
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        iconPaint.setColor(Color.WHITE);
    }

    /**
     * Adds the sticker on top and selects it. With position set it is first centred in the view
     * and scaled to fit half of it; otherwise its own matrix is kept.
     */
    public void addSticker(Sticker sticker, boolean position) {
        // Before layout the size is 0, so the sticker keeps its matrix. Example: a 400x200 sticker
        // in a 1000x800 view gets scale min(1.25, 2) = 1.25, becomes 500x250, and is translated by
        // (250, 275) to sit centred.
        if (position && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / 2f / sticker.getWidth(),
                    getHeight() / 2f / sticker.getHeight());
            Matrix matrix = sticker.getMatrix();
            // setScale replaces the whole previous matrix, including any flip, and the centring
            // translation is applied after it.
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                    (getHeight() - sticker.getHeight() * scale) / 2);
        }
        stickers.add(sticker);
        // The new sticker is selected, so its frame and icons show at once when showRect is set.
        handlingSticker = sticker;
        invalidate();
    }

    /** Moves the sticker sideways so its centre lies on the view's vertical centre line. */
    public void centerSticker(Sticker sticker) {
        // Shifts by the gap between the view's centre x and the sticker's mapped centre, e.g. a
        // view width of 1000 and a centre at 300 give +200; y is left as it is.
        sticker.getMatrix().postTranslate(getWidth() / 2f - sticker.getMappedCenterPoint().x, 0);
        invalidate();
    }

    /** The stickers in drawing order, bottom first. */
    public List<Sticker> getStickers() {
        // The live list, not a copy, so a caller's changes affect drawing and hit testing.
        return stickers;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        // Replaces the icons rather than adding to them; the caller's list is copied into this
        // one.
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    /** A locked view ignores touch. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** When set, a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setShowRect(boolean showRect) {
        this.showRect = showRect;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Package access for icon events such as delete and flip.
     */
    Sticker getHandlingSticker() {
        return handlingSticker;
    }

    /** Removes the sticker and reports it deleted. */
    void remove(Sticker sticker) {
        stickers.remove(sticker);
        // Clearing the selection keeps dispatchDraw and findIcon from using a sticker that is no
        // longer drawn.
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers appear over the frame's content.
        super.dispatchDraw(canvas);
        // List order is paint order, so later stickers cover earlier ones.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showRect && handlingSticker != null) {
            // Corners come as x,y pairs in the order left top, right top, left bottom, right
            // bottom, so the frame runs 0, 1, 3, 2 and back to 0 to trace the outline instead of a
            // diagonal.
            float[] c = handlingSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], framePaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], framePaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], framePaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], framePaint);
            for (BitmapStickerIcon icon : icons) {
                // An icon's position indexes a corner pair: position 3 reads c[6] and c[7], the
                // right bottom corner.
                int p = icon.getPosition();
                icon.draw(canvas, c[2 * p], c[2 * p + 1], iconRadius, iconPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to views behind this one.
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the drag state; icons are checked before stickers, so a
                // handle lying over another sticker still wins.
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionDown(this, event);
                    }
                } else {
                    // A down on empty space selects null, which hides the frame and stops any
                    // drag.
                    handlingSticker = findSticker(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionMove(this, event);
                    }
                } else if (handlingSticker != null) {
                    // Translates by the step since the last event, applied after the existing
                    // matrix, so scale and flip are kept.
                    handlingSticker.getMatrix().postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        constrain(handlingSticker);
                    }
                    // Once the finger has been farther than the slop from the down point, moved
                    // stays true even if it comes back; e.g. with a slop of 24, a 30 px drag
                    // counts as a drag.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    invalidate();
                }
                // Tracked even while an icon owns the gesture.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    if (currentIcon.getIconEvent() != null) {
                        currentIcon.getIconEvent().onActionUp(this, event);
                    }
                    currentIcon = null;
                } else if (handlingSticker != null && listener != null) {
                    // Exactly one of click or drag-finished, and only for a sticker gesture; icon
                    // gestures report neither.
                    if (moved) {
                        listener.onStickerDragFinished(handlingSticker);
                    } else {
                        listener.onStickerClicked(handlingSticker);
                    }
                }
                break;
            default:
                break;
        }
        // Consumes every event while unlocked, so the moves and the up reach this view even when
        // no sticker was hit.
        return true;
    }

    /** The icon of the selected sticker under (x, y), if its icons are showing. */
    private BitmapStickerIcon findIcon(float x, float y) {
        // Hidden icons cannot be hit, so with showRect off every down goes to sticker selection.
        if (!showRect || handlingSticker == null) {
            return null;
        }
        float[] c = handlingSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            int p = icon.getPosition();
            // A hit is any point within iconRadius of the corner; when two icons share a corner,
            // the first in list order wins.
            if (Math.hypot(x - c[2 * p], y - c[2 * p + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker findSticker(float x, float y) {
        // Walks from the end, the top of the drawing order, so the visible sticker wins where
        // stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Moves the sticker back so its centre lies inside the view. */
    private void constrain(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // Shifts only by how far the centre lies outside: a centre x of -30 gives dx 30, a centre
        // x of width+10 gives dx -10, and a centre inside gives 0.
        float dx = center.x < 0 ? -center.x : center.x > getWidth() ? getWidth() - center.x : 0;
        float dy = center.y < 0 ? -center.y : center.y > getHeight() ? getHeight() - center.y : 0;
        sticker.getMatrix().postTranslate(dx, dy);
    }
}
