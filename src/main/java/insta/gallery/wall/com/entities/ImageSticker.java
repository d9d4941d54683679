/*
 * Serializable record of an image sticker: its asset path, a nine-float matrix, a unique id and an
 * order, with id and order 0 until set.
 */
package insta.gallery.wall.com.entities;

import java.io.Serializable;

public class ImageSticker implements Serializable{

    private String path;

    public float [] matrixPoints;

    private double uniqueID;

    private int order;

    public ImageSticker(String path) {
        this.path = path;

        matrixPoints  = new float[9];
    }

    /**
     * Adds the "stickers/" prefix on every call, while setPath stores the name as given. Passing
     * this result back to setPath would therefore add the prefix twice.
     */
    public String getPath() {
        return "stickers/" + path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public float[] getMatrixPoints() {
        return matrixPoints;
    }

    public void setMatrixPoints(float[] matrixPoints) {
        this.matrixPoints = matrixPoints;
    }

    public double getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(double uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
