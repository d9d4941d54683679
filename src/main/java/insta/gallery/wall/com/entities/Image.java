package insta.gallery.wall.com.entities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zomato.photofilters.imageprocessors.Filter;

import insta.gallery.wall.com.R;

import java.util.ArrayList;

/**
 * One photo slot of a template, in template pixels: its corners, bounding box, optional polygon
 * mask and perspective corners, and the photo put into it with its filter and brightness.
 */
public class Image {

    private int x1, x2, x3, x4;
    private int y1, y2, y3, y4;

    private int bb_x1;
    private int bb_y1;
    private int bb_width;
    private int bb_height;

    private int index;

    /**
     * Perspective corners, set only when hasPerspective is true.
     */
    private int p_x1, p_y1, p_x2, p_y2, p_x3, p_y3, p_x4, p_y4;
    private boolean hasPerspective;

    /**
     * Mask outline, relative to the bounding box. Empty when the slot is a plain rectangle.
     */
    public ArrayList<Point> polygon = new ArrayList<>();

    /**
     * The bitmap shown in the slot on screen (warped, masked and filtered).
     */
    private Bitmap bitmap;

    /**
     * The shown bitmap before any filter; filters always start from it.
     */
    private Bitmap originalBitmap;

    /**
     * The cropped photo at the slot's template-pixel size, for the full-size image. Null until a
     * photo is picked.
     */
    private Bitmap bigBitmap;

    private boolean hasBitmap;
    private Filter filter;
    private int brightness;

    private Resources resources;

    public Image(int x1, int x2, int x3, int x4, int y1, int y2, int y3, int y4,
                 int bb_x1, int bb_y1, int bb_width, int bb_height, int index, Resources resources) {
        this.x1 = x1;
        this.x2 = x2;
        this.x3 = x3;
        this.x4 = x4;
        this.y1 = y1;
        this.y2 = y2;
        this.y3 = y3;
        this.y4 = y4;
        this.bb_x1 = bb_x1;
        this.bb_y1 = bb_y1;
        this.bb_width = bb_width;
        this.bb_height = bb_height;
        this.index = index;
        this.resources = resources;
        resetBitmap();
    }

    /**
     * Empties the slot: the placeholder comes back as bitmap and original, and the photo, filter
     * and brightness are dropped.
     */
    public void resetBitmap() {
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.image_placeholder);
        originalBitmap = bitmap;
        bigBitmap = null;
        filter = null;
        brightness = 0;
        hasBitmap = false;
    }

    public boolean hasBitmap() {
        return hasBitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Marks the slot as holding a photo.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.hasBitmap = true;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    /**
     * Width of the slot, used with getHeight as the crop aspect ratio.
     */
    public int getWidth() {
        return bb_width;
    }

    public int getHeight() {
        return bb_height;
    }

    public boolean hasPerspective() {
        return hasPerspective;
    }

    public void setHasPerspective(boolean hasPerspective) {
        this.hasPerspective = hasPerspective;
    }

    public int getBb_x1() {
        return bb_x1;
    }

    public int getBb_y1() {
        return bb_y1;
    }

    public int getBb_width() {
        return bb_width;
    }

    public int getBb_height() {
        return bb_height;
    }

    public int getP_x1() {
        return p_x1;
    }

    public void setP_x1(int p_x1) {
        this.p_x1 = p_x1;
    }

    public int getP_y1() {
        return p_y1;
    }

    public void setP_y1(int p_y1) {
        this.p_y1 = p_y1;
    }

    public int getP_x2() {
        return p_x2;
    }

    public void setP_x2(int p_x2) {
        this.p_x2 = p_x2;
    }

    public int getP_y2() {
        return p_y2;
    }

    public void setP_y2(int p_y2) {
        this.p_y2 = p_y2;
    }

    public int getP_x3() {
        return p_x3;
    }

    public void setP_x3(int p_x3) {
        this.p_x3 = p_x3;
    }

    public int getP_y3() {
        return p_y3;
    }

    public void setP_y3(int p_y3) {
        this.p_y3 = p_y3;
    }

    public int getP_x4() {
        return p_x4;
    }

    public void setP_x4(int p_x4) {
        this.p_x4 = p_x4;
    }

    public int getP_y4() {
        return p_y4;
    }

    public void setP_y4(int p_y4) {
        this.p_y4 = p_y4;
    }
}
