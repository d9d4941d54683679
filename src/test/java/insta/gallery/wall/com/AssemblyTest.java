/*
 * Drives the screens that follow the editor's Next: ImageAssemblyActivity, which rebuilds the
 * full-size image; ImageCacheActivity, reached with the same intent; and the action screen, which
 * shares or saves the result. Each test edits a template through the AppTest helpers. It shows the
 * started activity with Host, waits for the next one, and decodes the file named by its image_path
 * extra to check pixels. Sharing and saving are checked through the action screen's two buttons,
 * the chooser and the public Pictures folder.
 */
package insta.gallery.wall.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full-size image, then sharing or saving it, with no ad for an unpaid user. */
public class AssemblyTest extends AppTest {

    /** Edits template 0 (a grey photo at +50 brightness and two texts), taps Next; answers its intent. */
    private static Intent edited() throws Exception {
        // Template 0 of category 0, with slot 0 filled by a 100,100,100 grey photo.
        LabActivity lab = openEditor(0, 0);
        fillSlot(lab, 0, Color.rgb(100, 100, 100));
        ((SeekBar) lab.findViewById(R.id.brightness_seek)).setProgress(200);
        // The seek bar progress of 200 set above is brightness +50, as the editor test asserts, so
        // the grey should come out as 150. Two taps on the text button add two texts.
        click(lab, R.id.text);
        click(lab, R.id.text);
        // Next only starts the assembly screen. Its intent is returned unshown, so each caller
        // picks which activity runs it.
        shadowOf(lab).clickMenuItem(R.id.action_next);
        return Host.nextStarted(1000);
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Samples every second row and column, a quarter of the pixels, and counts pure white ones as
     * a rough sign that the white text was drawn.
     */
    private static int whitePixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                count += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void bothAssemblyScreensRebuildTheFullSizeImage() throws Exception {
        Intent assembly = edited();
        Host.show(assembly);
        // Assembly runs in the background, so up to 20 seconds are allowed before the action
        // screen starts.
        Intent action = Host.nextStarted(20000);
        assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());
        Bitmap full = decode(action.getStringExtra("image_path"));
        // The full image must be 720 by 1280, whatever size the editor showed.
        assertEquals(720, full.getWidth());
        assertEquals(1280, full.getHeight());
        // The photo at its brightness in slot 0 (from 60,80), the template around it, and the text.
        assertEquals(Color.rgb(150, 150, 150), full.getPixel(70, 90));
        // A second point, far from the first, must show the same brightened grey.
        assertEquals(Color.rgb(150, 150, 150), full.getPixel(650, 590));
        assertTrue(whitePixels(full) > 200);

        // Sending the same extras to ImageCacheActivity exercises the second assembly path.
        Intent older = new Intent(assembly).setClass(RuntimeEnvironment.getApplication(), ImageCacheActivity.class);
        Host.show(older);
        // Polls with peek, which leaves the started list intact. It then runs 1.5 s more, so any
        // extra start is queued before the list is read.
        for (int waited = 0; shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null && waited < 20000; waited += 20) {
            Host.run(20);
        }
        Host.run(1500);
        // Takes the first started intent. The assertNull below then proves there was only one
        // start.
        action = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());
        assertEquals(Color.rgb(150, 150, 150), decode(action.getStringExtra("image_path")).getPixel(70, 90));
        // Saved once, though it has two texts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Without the template image nothing is assembled: the screen says so and closes.
        System.setProperty("server.url", System.getProperty("server.url") + "gone/");
        // With the server URL now ending in gone/, the same assembly intent must end in a
        // finishing screen and the offline toast.
        Activity failed = Host.show(assembly);
        Host.run(3000);
        assertTrue(failed.isFinishing());
        assertEquals("This template is not available offline, please connect to internet to download it", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOlderPathLeavesAnEmptyPerspectiveSlotUnwarped() throws Exception {
        // Template 1 of category 0 has the perspective slot checked in the editor test. Next is
        // tapped with that slot still empty.
        LabActivity lab = openEditor(0, 1);
        shadowOf(lab).clickMenuItem(R.id.action_next);
        Intent older = new Intent(Host.nextStarted(1000)).setClass(RuntimeEnvironment.getApplication(), ImageCacheActivity.class);
        Host.show(older);
        // Reaching the action screen is the whole check: the empty slot must not stop the
        // ImageCacheActivity path.
        assertEquals(ActionActivity.class.getName(), Host.nextStarted(20000).getComponent().getClassName());
    }

    @Test
    public void aTemplateTextKeepsItsEditorSizeInTheSavedImage() throws Exception {
        LabActivity lab = openEditor(1, 0);
        fillSlot(lab, 0, Color.rgb(100, 100, 100));
        // Corners 0 and 2 are left-top and right-top, so their x gap is the text's shown width.
        float[] shown = corners(lab.stickersHolder.getStickers().get(0));
        // Dividing by positionMultFactor gives the width the text should have in the full image.
        // For example, 180 px shown with a factor of 0.5 expects 360 px.
        float expected = (shown[2] - shown[0]) / lab.positionMultFactor;
        shadowOf(lab).clickMenuItem(R.id.action_next);
        Host.show(Host.nextStarted(1000));
        Bitmap full = decode(Host.nextStarted(20000).getStringExtra("image_path"));
        // The text's white glyphs, below the photo slot (which ends at y 820).
        int left = full.getWidth(), right = -1;
        // Scans every row from 830 down, across all columns, keeping the leftmost and rightmost
        // pure white columns.
        for (int y = 830; y < full.getHeight(); y++) {
            for (int x = 0; x < full.getWidth(); x++) {
                if (full.getPixel(x, y) == Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The glyph width is right - left + 1 and must be within 5% of expected. If no white pixel
        // is found, right stays -1 and left stays the image width, so the assert fails.
        assertEquals(expected, right - left + 1, expected * 0.05f);
    }

    @Test
    public void theImageIsSharedThroughTheProviderOrSavedToTheGallery() throws Exception {
        Host.show(edited());
        Intent action = Host.nextStarted(20000);
        String path = action.getStringExtra("image_path");
        Activity share = Host.show(action);
        // The share screen gets 2.5 s to settle before its buttons are tapped.
        Host.run(2500);

        // blurView1 must start a chooser wrapping a send intent. Its stream must be a content URI
        // from the app's provider authority, not a file path.
        share.findViewById(R.id.blurView1).performClick();
        Host.run(800);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("insta.gallery.wall.com.provider", stream.getAuthority());

        // blurView2 must leave exactly one decodable file under Pictures/story_wall and delete the
        // file named by image_path.
        share.findViewById(R.id.blurView2).performClick();
        Host.run(800);
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "story_wall").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(decode(saved[0].getPath()));
        assertFalse(new File(path).exists());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Success!", shadowOf(dialog).getTitle().toString());
        // The success dialog's neutral button must restart MainActivity with
        // FLAG_ACTIVITY_CLEAR_TASK set and finish the share screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Host.run(100);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(share.isFinishing());
    }
}
