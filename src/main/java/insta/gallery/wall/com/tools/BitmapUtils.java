package insta.gallery.wall.com.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HorizontalScrollView;

import insta.gallery.wall.com.entities.Image;
import insta.gallery.wall.com.entities.Point;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for the editor and the assembly screens: perspective warp, polygon mask,
 * snapshots of views, and reading and writing image files.
 */
public class BitmapUtils {

    /**
     * Template pixels to on-screen pixels, set by the screen that shows the template. addMask
     * scales polygon points by it.
     */
    public static float positionMultFactor = 1;

    /**
     * Draws the bitmap through the perspective transform that moves the four src points onto the
     * four dst points, on a transparent bitmap of the same size.
     */
    public static Bitmap cornerPin(Bitmap bitmap, float[] src, float[] dst) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Same as addMask(bitmap, image, true), for bitmaps at on-screen size.
     */
    public static Bitmap addMask(Bitmap bitmap, Image image) {
        return addMask(bitmap, image, true);
    }

    /**
     * Keeps only the pixels inside the image's polygon and makes the rest transparent. The
     * polygon is in template pixels relative to the bounding box; with scale it is multiplied by
     * positionMultFactor to match a bitmap at on-screen size.
     */
    public static Bitmap addMask(Bitmap bitmap, Image image, boolean scale) {
        float factor = scale ? positionMultFactor : 1;
        Path path = new Path();
        for (int i = 0; i < image.polygon.size(); i++) {
            Point point = image.polygon.get(i);
            if (i == 0)
                path.moveTo(point.getX() * factor, point.getY() * factor);
            else
                path.lineTo(point.getX() * factor, point.getY() * factor);
        }
        path.close();

        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(path, paint);
        // SRC_IN keeps the photo only where the polygon was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Decodes an asset, subsampled so it comes out near width x height. Null if it can't be read.
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream stream = context.getAssets().open(fileName);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();

            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            stream = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the view, as laid out, into a bitmap of its size.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the scroll view's content, its first child, whole, including the parts scrolled out
     * of sight.
     */
    public static Bitmap getBitmapFromScrollView(HorizontalScrollView scrollView) {
        View child = scrollView.getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        child.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG under the app's cache "images" folder, which the FileProvider
     * shares. Returns the file's path, or null if it could not be written.
     */
    public static String saveToStorage(Bitmap bitmap, Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        try {
            File file = File.createTempFile("image_", ".png", dir);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes an image file; null if it can't be read.
     */
    public static Bitmap getBitmapFromLocalStorage(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap down, keeping its ratio, so its larger side is at most 720 px.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int maxSide = 720;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSide && height <= maxSide)
            return bitmap;
        float ratio = Math.min((float) maxSide / width, (float) maxSide / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }

    public static boolean deleteBitmapFromLocalStorage(String path) {
        return new File(path).delete();
    }

    /**
     * A new file in the public Pictures/<title> folder, named title_<time>.<extension>.
     */
    public static File generateImagePath(String title, String extension) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), title);
        dir.mkdirs();
        return new File(dir, title + "_" + System.currentTimeMillis() + "." + extension);
    }

    /**
     * Writes the bitmap to the file, as JPEG unless the file is named .png. False on failure.
     */
    public static boolean compressAndSaveImage(File file, Bitmap bitmap) {
        Bitmap.CompressFormat format = file.getName().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean written = bitmap.compress(format, 100, out);
            out.close();
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Registers the saved file with the media store, so it shows in the gallery. From Android 10
     * the media store refuses rows naming a file (_data) and indexes files written under the
     * public folders itself, so there is nothing to add.
     */
    public static void addImageToGallery(ContentResolver contentResolver, String extension, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + extension);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
