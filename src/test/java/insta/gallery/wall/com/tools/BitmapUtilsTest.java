/*
 * Runs the bitmap code with native graphics so pixels can be read back. It checks the corner-pin
 * warp, the polygon mask at a changed positionMultFactor, and the filter packs. Inputs are flat
 * 100x100 bitmaps, a gradient photo and a flat grey image.
 */
package insta.gallery.wall.com.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import com.zomato.photofilters.imageprocessors.Filter;

import insta.gallery.wall.com.entities.Image;
import insta.gallery.wall.com.entities.Point;
import insta.gallery.wall.com.tools.filters.AmazonFilters;
import insta.gallery.wall.com.tools.filters.AprilFilters;
import insta.gallery.wall.com.tools.filters.FiltersList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The pixel work the slots rest on: the perspective warp, the polygon mask and the filters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    /**
     * A 100x100 ARGB bitmap filled with one colour.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void cornerPinMapsTheCornersOntoTheQuad() {
        // The top source corners (0,0) and (100,0) are pinned to x 30 and x 70, making a trapezoid
        // that narrows at the top. At y 5 the left edge lies at x 28.5, so (5,5) falls outside it.
        // At y 95 the edge lies at x 1.5, so (5,95) falls inside.
        Bitmap warped = BitmapUtils.cornerPin(filled(Color.RED), new float[]{0, 0, 0, 100, 100, 100, 100, 0},
                new float[]{30, 0, 0, 100, 100, 100, 70, 0});

        assertEquals(100, warped.getWidth());
        assertEquals(0, Color.alpha(warped.getPixel(5, 5)));
        assertEquals(0, Color.alpha(warped.getPixel(95, 5)));
        assertEquals(Color.RED, warped.getPixel(50, 10));
        assertEquals(Color.RED, warped.getPixel(5, 95));
    }

    @Test
    public void theMaskKeepsOnlyThePolygonScaledToTheScreen() {
        // The polygon is a right triangle with 200-pixel legs.
        Image image = new Image(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 200, 200, 0, RuntimeEnvironment.getApplication().getResources());
        image.polygon.add(new Point(0, 0));
        image.polygon.add(new Point(200, 0));
        image.polygon.add(new Point(0, 200));
        // With the factor at 0.5, the triangle scales to 100-pixel legs. (10,10) lies inside,
        // while (90,90) has x+y 180 > 100 and lies outside.
        BitmapUtils.positionMultFactor = 0.5f;

        Bitmap scaled = BitmapUtils.addMask(filled(Color.BLUE), image);
        assertEquals(Color.BLUE, scaled.getPixel(10, 10));
        assertEquals(0, Color.alpha(scaled.getPixel(90, 90)));

        // Passing false keeps the triangle at its 200-pixel size, where x+y 95 leaves (90,5)
        // inside.
        Bitmap full = BitmapUtils.addMask(filled(Color.BLUE), image, false);
        assertEquals(Color.BLUE, full.getPixel(90, 5));
        // positionMultFactor is static, so it is set back to 1 for the tests that follow.
        BitmapUtils.positionMultFactor = 1;
    }

    @Test
    public void everyListedFilterChangesThePhoto() {
        // Red follows x and green follows y, from 0 to 248, with blue fixed at 128, so every
        // filter gets varied input.
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                photo.setPixel(x, y, Color.rgb(x * 8, y * 8, 128));
            }
        }
        List<Filter> filters = new FiltersList().getFilterPack(RuntimeEnvironment.getApplication());
        for (Filter filter : filters) {
            Bitmap done = filter.processFilter(photo.copy(Bitmap.Config.ARGB_8888, true));
            // The filter name is the failure message, so a filter that leaves the photo unchanged
            // is named.
            assertFalse(filter.getName(), done.sameAs(photo));
        }

        // The packs' all-channel curves lift green and blue alike.
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // All three channels are equal, so any curve applied to all of them must give equal green
        // and blue.
        grey.eraseColor(Color.rgb(60, 60, 60));
        for (Filter filter : Arrays.asList(new AmazonFilters().getAmazonFilter1(), new AprilFilters().getAprilFilter1(RuntimeEnvironment.getApplication()))) {
            int done = filter.processFilter(grey.copy(Bitmap.Config.ARGB_8888, true)).getPixel(2, 2);
            assertEquals(filter.getName(), Color.green(done), Color.blue(done));
        }
    }
}
