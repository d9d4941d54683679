/*
 * Holds a color as a hex string plus a palette flag. The one-argument constructor leaves palette
 * false.
 */
package insta.gallery.wall.com.entities;

public class Color {

    private String hex;
    private boolean palette;

    public Color(String hex) {
        this.hex = hex;
    }

    public Color(String hex, boolean palette) {
        this.hex = hex;
        this.palette = palette;
    }

    public String getHex() {
        return hex;
    }

    public void setHex(String hex) {
        this.hex = hex;
    }

    public boolean isPalette() {
        return palette;
    }

    public void setPalette(boolean palette) {
        this.palette = palette;
    }
}
