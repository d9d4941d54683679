package insta.gallery.wall.com.entities;

import java.io.Serializable;

/**
 * A text font, named by its file in the assets "fonts/" folder. Serializable because text
 * stickers holding it are copied and passed through serialization.
 */
public class Font implements Serializable {

    private String font;

    public Font(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }
}
