package insta.gallery.wall.com.entities;

/**
 * A point of a slot's polygon, in template pixels relative to the slot's bounding box.
 */
public class Point {

    private int x;
    private int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
