package insta.gallery.wall.com.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import insta.gallery.wall.com.entities.Image;

/**
 * Shows the bound bitmap at a requested brightness (-150 to 150, added to each colour channel).
 *
 * In the editor the work runs on this thread: each request builds a brightened copy and posts it
 * to the bound view, and the bitmap itself is left as it is, so the image keeps its unbrightened
 * photo. From cache (the assembly screens) the bound bitmap is already a private copy, so
 * setBrightness changes it in place, at once, and the thread has nothing to do.
 */
public class BrightnessThread extends Thread {

    /**
     * The slot the bound bitmap belongs to.
     */
    public Image chosenImage;

    private ImageView imageView;
    private Bitmap bitmap;
    private int brightness;
    private boolean fromCache;
    private boolean requested;
    private boolean killed;

    public BrightnessThread() {
        // A forgotten worker must not keep the process alive.
        setDaemon(true);
    }

    public synchronized void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * From cache, brightens the bound bitmap in place now; otherwise asks the thread to show the
     * bound bitmap at this brightness, replacing any request not yet handled.
     */
    public synchronized void setBrightness(int brightness) {
        this.brightness = brightness;
        if (fromCache) {
            if (brightness != 0)
                applyBrightness(bitmap, bitmap, brightness);
            return;
        }
        requested = true;
        notify();
    }

    /**
     * Ends the loop; a request being handled still finishes.
     */
    public synchronized void kill() {
        killed = true;
        notify();
    }

    @Override
    public void run() {
        if (fromCache)
            return;
        while (true) {
            final ImageView view;
            Bitmap source;
            int value;
            synchronized (this) {
                while (!requested && !killed) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (killed)
                    return;
                requested = false;
                view = imageView;
                source = bitmap;
                value = brightness;
            }
            if (view == null || source == null)
                continue;

            final Bitmap shown;
            if (value == 0) {
                shown = source;
            } else {
                shown = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                applyBrightness(source, shown, value);
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageBitmap(shown);
                }
            });
        }
    }

    /**
     * Writes source's pixels into target with value added to red, green and blue, clamped to
     * 0..255; alpha is kept. Source and target may be the same mutable bitmap.
     */
    private static void applyBrightness(Bitmap source, Bitmap target, int value) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = clamp(((p >> 16) & 0xFF) + value);
            int g = clamp(((p >> 8) & 0xFF) + value);
            int b = clamp((p & 0xFF) + value);
            pixels[i] = (p & 0xFF000000) | (r << 16) | (g << 8) | b;
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
