package insta.gallery.wall.com;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.StoreForTests;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import insta.gallery.wall.com.tools.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its start as a user would: each test begins at the launcher with the stand-in
 * server, an unpaid store and the storage permissions granted (the user's "Allow").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    @Before
    public void prepareHost() throws Exception {
        StoreForTests.reset();
        Tools.isUserPremium = false;
        Host.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Tools tools() {
        return (Tools) RuntimeEnvironment.getApplication();
    }

    static void seenIntro() {
        RuntimeEnvironment.getApplication().getSharedPreferences("GALLERY_WALL", 0).edit()
                .putBoolean("hasSeenNewIntro", true).commit();
    }

    /** From the launcher to the screen after the splash. */
    static Activity startApp() throws Exception {
        Host.launch();
        Intent next = Host.nextStarted(30000);
        assertNotNull("no screen after the splash", next);
        return Host.show(next);
    }

    /** From the launcher, through the template list, into the editor with a loaded template. */
    static LabActivity openEditor(int category, int template) throws Exception {
        seenIntro();
        MainActivity main = (MainActivity) startApp();
        main.onCategorySelected(tools().CATEGORIES[category], category);
        main.openTemplate(template);
        Intent intent = Host.nextStarted(1000);
        assertEquals(LabActivity.class.getName(), intent.getComponent().getClassName());
        LabActivity lab = (LabActivity) Host.show(intent);
        for (int waited = 0; lab.positionMultFactor == 0 && waited < 10000; waited += 100) {
            Host.run(100);
        }
        Host.run(300);
        return lab;
    }

    /** Taps a slot, picks a photo of one colour in the chooser and lets the cropper answer. */
    static void fillSlot(LabActivity lab, int slot, int color) throws Exception {
        ((ViewGroup) lab.imageHolder.getChildAt(slot)).findViewById(R.id.clickable_ripple_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(lab).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(lab).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(lab).getNextStartedActivityForResult();
        Activity cropper = Host.show(crop.intent);
        shadowOf(lab).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Host.run(200);
    }

    /** The visible view under root whose text is the given one, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger going down at (x, y), moving to (toX, toY) and lifting, on view. */
    static void swipe(View view, float x, float y, float toX, float toY) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The sticker's corners on its view: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    static float[] corners(insta.gallery.wall.com.tools.mysticker.Sticker sticker) {
        float[] points = {0, 0, sticker.getWidth(), 0, 0, sticker.getHeight(), sticker.getWidth(), sticker.getHeight()};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        view.performClick();
        Host.run(100);
    }
}
