/*
 * Works through the editor, LabActivity, the way a user does. Each test starts from the launcher
 * via AppTest.openEditor and then reads the activity's fields and views to check results. The
 * tests cover filling slots with picked, cropped and then warped or masked photos; the brightness
 * worker, filters and delete; stickers, text styling and the sticker icons; the back-press warning
 * and interstitial counter; and the extras Next hands to the assembly screen. Rendered slots are
 * read through shown, while stored photos come from the template's Image objects.
 */
package insta.gallery.wall.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import insta.gallery.wall.com.entities.CustomStickerText;
import insta.gallery.wall.com.entities.Image;
import insta.gallery.wall.com.entities.ParcelableTextSticker;
import insta.gallery.wall.com.entities.TextAlignment;
import insta.gallery.wall.com.tools.BrightnessThread;
import insta.gallery.wall.com.tools.mysticker.DrawableSticker;
import insta.gallery.wall.com.tools.mysticker.Sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor. */
public class EditorTest extends AppTest {

    /**
     * Reads what the screen shows, as opposed to Image.getBitmap, the stored photo. The cast
     * assumes the slot's ImageView holds a BitmapDrawable.
     */
    private static Bitmap shown(LabActivity lab, int slot) {
        ImageView view = ((ViewGroup) lab.imageHolder.getChildAt(slot)).findViewById(R.id.editable_image);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void aPickedPhotoIsCroppedToItsSlotAndWarpedOrMasked() throws Exception {
        // Slot 0 of template 1 is 500 by 700. The stored big bitmap takes that size, and the
        // cropped file keeps its ratio within 0.01 (500/700 is about 0.714).
        LabActivity lab = openEditor(0, 1);
        fillSlot(lab, 0, Color.RED);
        Image slot = lab.template.images.get(0);
        assertTrue(slot.hasBitmap());
        assertEquals(500, slot.getBigBitmap().getWidth());
        assertEquals(700, slot.getBigBitmap().getHeight());
        Bitmap cropped = android.graphics.BitmapFactory.decodeStream(
                new java.io.FileInputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png")));
        assertEquals(500f / 700f, cropped.getWidth() / (float) cropped.getHeight(), 0.01f);
        // The perspective quad leaves the box's left top corner out and covers its middle.
        Bitmap warped = shown(lab, 0);
        // Alpha 0 near the corner shows that pixels outside the quad are left transparent, while
        // the centre keeps the photo's exact red.
        assertEquals(0, Color.alpha(warped.getPixel(1, 1)));
        assertEquals(Color.RED, warped.getPixel(warped.getWidth() / 2, warped.getHeight() / 2));

        // The first editor is finished before a second one opens template 2, whose slot 2 is the
        // hexagon.
        lab.finish();
        lab = openEditor(0, 2);
        fillSlot(lab, 2, Color.BLUE);
        // The hexagon cuts the box's corners.
        Bitmap masked = shown(lab, 2);
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
        assertEquals(Color.BLUE, masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2));

        // A photo that needs the read permission goes on to its crop once the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ViewGroup) lab.imageHolder.getChildAt(0)).findViewById(R.id.clickable_ripple_layout).performClick();
        // With the read permission denied, picking a content URI must lead to a permission request
        // with code 201 rather than a crop.
        ShadowActivity.IntentForResult pick = shadowOf(lab).getNextStartedActivityForResult();
        shadowOf(lab).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(201, shadowOf(lab).getLastRequestedPermission().requestCode);
        // Answering that request as granted must continue to CropImageActivity under the cropper's
        // own request code.
        lab.onRequestPermissionsResult(201, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult crop = shadowOf(lab).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
    }

    /** The live brightness workers started since the given threads were running. */
    private static long newBrightnessThreads(Set<Thread> running) {
        // getAllStackTraces gives the live threads. Only alive BrightnessThread instances missing
        // from the earlier snapshot count, so workers left by other tests are ignored.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof BrightnessThread && t.isAlive() && !running.contains(t)).count();
    }

    @Test
    public void brightnessFiltersAndDeleteWorkOnTheChosenPhoto() throws Exception {
        // Taken before the editor opens, so only threads the editor starts are counted.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        LabActivity lab = openEditor(0, 0);
        // One worker, though both onResume and the template's load start one.
        assertEquals(1, newBrightnessThreads(running));
        fillSlot(lab, 0, Color.rgb(100, 100, 100));
        Image slot = lab.template.images.get(0);

        click(lab, R.id.brightness);
        ((SeekBar) lab.findViewById(R.id.brightness_seek)).setProgress(200);
        // Half a second lets the worker apply progress 200, which is brightness 50. The grey 100
        // shows as 150 while the stored bitmap stays at 100, so brightness changes only the shown
        // copy.
        Host.run(500);
        assertEquals(50, slot.getBrightness());
        assertEquals(Color.rgb(150, 150, 150), shown(lab, 0).getPixel(5, 5));
        assertEquals(Color.rgb(100, 100, 100), slot.getBitmap().getPixel(5, 5));

        click(lab, R.id.filters);
        RecyclerView filters = lab.findViewById(R.id.recycler_view);
        // Filter thumbnails fill in the background. The loop waits up to 20 s for a second item,
        // then runs 300 ms more.
        for (int waited = 0; filters.getAdapter().getItemCount() < 2 && waited < 20000; waited += 100) {
            Host.run(100);
        }
        Host.run(300);
        // The list must hold exactly one entry more than the filter pack.
        assertEquals(1 + new insta.gallery.wall.com.tools.filters.FiltersList().getFilterPack(lab).size(), filters.getAdapter().getItemCount());
        // Tapping item 1 must change the stored bitmap itself, show it unchanged, and reset
        // brightness to 0.
        filters.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        assertNotEquals(Color.rgb(100, 100, 100), slot.getBitmap().getPixel(5, 5));
        assertEquals(slot.getBitmap().getPixel(5, 5), shown(lab, 0).getPixel(5, 5));
        assertEquals(0, slot.getBrightness());

        // After delete the slot has no bitmap, and the brightness tool refuses with a toast asking
        // for a picture first.
        click(lab, R.id.delete);
        assertFalse(slot.hasBitmap());
        click(lab, R.id.brightness);
        assertEquals("You need to add a picture first, you can add pictures by clicking on the grey area", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickersAndTextsAreAddedEditedAndHandled() throws Exception {
        LabActivity lab = openEditor(1, 0);
        // The template's own text.
        CustomStickerText preset = (CustomStickerText) lab.stickersHolder.getStickers().get(0);
        assertEquals("Every picture tells a story", preset.getText());
        assertTrue(preset.isShadow());

        click(lab, R.id.stickers);
        RecyclerView stickers = lab.findViewById(R.id.stickers_recycler_view);
        // Tapping the first sticker thumbnail adds a DrawableSticker at index 1 and records it in
        // userChosenStickers.
        stickers.getChildAt(0).findViewById(R.id.sticker_image).performClick();
        assertTrue(lab.stickersHolder.getStickers().get(1) instanceof DrawableSticker);
        assertEquals(1, lab.userChosenStickers.size());

        // The text button adds a third sticker and makes it chosenStickerText. userChosenTexts
        // must hold 2 entries after this single tap.
        click(lab, R.id.text);
        CustomStickerText text = lab.chosenStickerText;
        assertEquals(3, lab.stickersHolder.getStickerCount());
        assertEquals(2, lab.userChosenTexts.size());
        // Typing into textEdit updates the sticker's text directly.
        lab.textEdit.setText("Hello");
        assertEquals("Hello", text.getText());
        ((RecyclerView) lab.findViewById(R.id.fonts_recycler_view)).getChildAt(1).findViewById(R.id.font_name).performClick();
        assertEquals("dustismo.ttf", text.getFont().getFont());
        // Colour item 3 sets #ff0000. Item 0 opens a palette dialog whose positive button sets the
        // 8-digit #ff74cbff.
        RecyclerView colors = lab.findViewById(R.id.colors_recycler_view);
        colors.getChildAt(3).performClick();
        assertEquals("#ff0000", text.getColorHex());
        colors.getChildAt(0).performClick();
        AlertDialog palette = ShadowAlertDialog.getLatestAlertDialog();
        palette.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertEquals("#ff74cbff", text.getColorHex());
        ((SeekBar) lab.findViewById(R.id.text_size_bar)).setProgress(30);
        // Size bar progress 30 must give text size 60.
        assertEquals(60, text.getSize());

        // The case button turns Hello into HELLO. Underline, line-through and shadow must each end
        // up on after one tap.
        click(lab, R.id.upperLowerCase);
        assertEquals("HELLO", text.getText());
        click(lab, R.id.underline);
        click(lab, R.id.linethrough);
        click(lab, R.id.shadow);
        assertTrue(text.isUnderline() && text.isLinetrough() && text.isShadow());
        click(lab, R.id.alignLeft);
        assertEquals(TextAlignment.LEFT, text.getAlignment());
        // The top edge width before turning. After a 90 degree post-rotate, alignHorizontally must
        // leave no skew term and give back that width within half a pixel.
        float straight = corners(text)[2] - corners(text)[0];
        text.getMatrix().postRotate(90);
        click(lab, R.id.alignHorizontally);
        float[] values = new float[9];
        text.getMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MSKEW_X], 0f);
        assertEquals(straight, corners(text)[2] - corners(text)[0], 0.5f);
        // centerHorizontally must put the midpoint of the left-top and right-bottom corners at
        // half the holder's width, within 1 px, and mark the text as centred.
        click(lab, R.id.centerHorizontally);
        float[] corners = corners(text);
        assertEquals(lab.stickersHolder.getWidth() / 2f, (corners[0] + corners[6]) / 2, 1f);
        assertTrue(text.isCentered());

        // The image sticker's icons: flip (right top), zoom (right bottom), delete (left top).
        Sticker image = lab.stickersHolder.getStickers().get(1);
        float[] c = corners(image);
        // A one-pixel drag from the sticker's centre selects it without landing on an icon.
        swipe(lab.stickersHolder, (c[0] + c[6]) / 2, (c[1] + c[7]) / 2, (c[0] + c[6]) / 2 + 1, (c[1] + c[7]) / 2);
        assertEquals(image, clickedSticker(lab, image));
        c = corners(image);
        // A tap on the right-top corner must flip the sticker, leaving a negative x scale.
        swipe(lab.stickersHolder, c[2], c[3], c[2], c[3]);
        image.getMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] < 0);
        c = corners(image);
        float width = Math.abs(c[6] - c[0]);
        // The drag moves the right-bottom corner outward by half the diagonal, doubling its
        // distance from the centre. For example, with corners at 0,0 and 200,200, the finger goes
        // from 141 to 283 px from 100,100. The width must grow by more than 1.3 times.
        swipe(lab.stickersHolder, c[6], c[7], c[6] + (c[6] - c[0]) / 2, c[7] + (c[7] - c[1]) / 2);
        c = corners(image);
        assertTrue(Math.abs(c[6] - c[0]) > width * 1.3f);
        // A tap on the left-top corner must remove the sticker from the holder and from
        // userChosenStickers.
        swipe(lab.stickersHolder, c[0], c[1], c[0], c[1]);
        assertFalse(lab.stickersHolder.getStickers().contains(image));
        assertTrue(lab.userChosenStickers.isEmpty());
    }

    /**
     * Returns expected while the holder still lists it, and null otherwise; it reads no selection
     * state.
     */
    private static Sticker clickedSticker(LabActivity lab, Sticker expected) {
        return lab.stickersHolder.getStickers().contains(expected) ? expected : null;
    }

    @Test
    public void backTwiceLeavesAndCountsTheInterstitial() throws Exception {
        LabActivity lab = openEditor(0, 0);
        // The first press only warns. After 3.1 s the warning has lapsed, so the next press warns
        // again instead of leaving.
        lab.onBackPressed();
        assertFalse(lab.isFinishing());
        assertEquals("going back will discard all your edits! click again to exit", ShadowToast.getTextOfLatestToast());
        Host.run(3100);
        lab.onBackPressed();
        assertFalse(lab.isFinishing());

        // A press straight after a warning finishes the editor and adds one to
        // interstitialCounter.
        lab.onBackPressed();
        assertTrue(lab.isFinishing());
        assertEquals(1, tools().interstitialCounter);
        // Premium users are not counted.
        insta.gallery.wall.com.tools.Tools.isUserPremium = true;
        // For a premium user, shouldShowInterstitial must leave the counter at 1.
        lab.shouldShowInterstitial();
        assertEquals(1, tools().interstitialCounter);
    }

    @Test
    public void nextSavesASnapshotAndHandsTheEditsOn() throws Exception {
        LabActivity lab = openEditor(1, 0);
        fillSlot(lab, 0, Color.RED);
        click(lab, R.id.text);

        shadowOf(lab).clickMenuItem(R.id.action_next);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageAssemblyActivity.class.getName(), next.getComponent().getClassName());
        // Next must start ImageAssemblyActivity with indexes {1, 0} and the editor's unchanged
        // positionMultFactor.
        assertArrayEquals(new int[]{1, 0}, next.getIntArrayExtra("indexes"));
        assertEquals(lab.positionMultFactor, next.getFloatExtra("positionMultFactor", 0), 0f);
        ArrayList<ParcelableTextSticker> texts = (ArrayList<ParcelableTextSticker>) next.getSerializableExtra("textStickers");
        // In the serializable text list, index 1 is the added text, with its default string and
        // order 1.
        assertEquals("creative thought!", texts.get(1).getText());
        assertEquals(1, texts.get(1).getOrder());
        // The snapshot named by smallImagePath must exist as a file.
        assertTrue(new File(next.getStringExtra("smallImagePath")).isFile());
    }
}
