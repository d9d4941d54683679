/*
 * Drives StickerView with synthetic touch sequences on a 400x400 canvas that carries a single
 * delete icon. Listener callbacks are recorded as strings in reports. Each test adds stickers,
 * touches, and checks the order of reports and the remaining stickers, with the later sticker on
 * top. A locked view must consume no touch and report nothing.
 */
package insta.gallery.wall.com.tools.mysticker;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Touch on the sticker canvas: the topmost sticker is chosen, icons act on it, a locked view ignores all. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /**
     * A fresh view is built before each test, because stickers and the lock state live in it.
     */
    private StickerView view;
    /**
     * Callbacks in the order they fired, as "clicked", "dragged" or "deleted" followed by the
     * sticker id.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void canvas() {
        // measure and layout give the view its 400x400 size, so touch coordinates land on it.
        view = new StickerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // The single icon carries a DeleteIconEvent. The test shows it sitting at the chosen
        // sticker's mapped corner (0,0).
        BitmapStickerIcon delete = new BitmapStickerIcon(new ColorDrawable(), 0);
        delete.setIconEvent(new DeleteIconEvent());
        view.setIcons(Collections.singletonList(delete));
        view.setShowRect(true);
        view.setOnStickerOperationListener(new StickerOperationAdapter(new StickerOperationAdapter.StickerOperationAd() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                reports.add("clicked " + sticker.getUniqueID());
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                reports.add("deleted " + sticker.getUniqueID());
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                reports.add("dragged " + sticker.getUniqueID());
            }
        }));
    }

    /**
     * The sticker added later lies on top of the earlier ones.
     */
    private Sticker add(double id) {
        Sticker sticker = new DrawableSticker(new ColorDrawable());
        sticker.setUniqueID(id);
        view.addSticker(sticker, true);
        return sticker;
    }

    /**
     * Down, move and up 10 ms apart. The same start and end point counts as a click, while
     * different points make a drag.
     */
    private void touch(float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void theTopmostStickerIsChosenDraggedAndDeleted() {
        Sticker bottom = add(1);
        Sticker top = add(2);
        float[] corners = {0, 0};

        // Both stickers lie under (200,200), and the topmost, id 2, is chosen.
        touch(200, 200, 200, 200);
        assertEquals("clicked 2.0", reports.get(0));
        touch(200, 200, 260, 200);
        assertEquals("dragged 2.0", reports.get(1));
        top.getMatrix().mapPoints(corners);
        // A 60-pixel drag to the right moves the mapped corner to x 160, so it started at 100.
        assertEquals(160f, corners[0], 1f);

        // Touching the corner where the delete icon sits removes the top sticker and leaves only
        // the bottom one.
        touch(corners[0], corners[1], corners[0], corners[1]);
        assertEquals("deleted 2.0", reports.get(2));
        assertEquals(Collections.singletonList(bottom), view.getStickers());

        // Nothing under the finger: nothing is chosen, so the icon's corner deletes nothing.
        touch(395, 395, 395, 395);
        // Nothing was chosen at (395,395), so a touch at this point does not delete and the count
        // stays 1.
        touch(100, 100, 100, 100);
        assertEquals(1, view.getStickerCount());
    }

    @Test
    public void aLockedCanvasIgnoresTouch() {
        add(1);
        view.setLocked(true);
        long now = SystemClock.uptimeMillis();
        // A locked view returns false on ACTION_DOWN, so the event is not consumed, and the drag
        // after it fires no callback.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0)));
        touch(200, 200, 300, 300);
        assertTrue(reports.isEmpty());
    }
}
