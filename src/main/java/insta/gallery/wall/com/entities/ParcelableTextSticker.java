/*
 * Serializable snapshot of a text sticker: flags, font, alignment, text, color, size, order, the
 * width stored as A5_IMAGE_WIDTH, and a nine-float matrix. It holds no Android types. toJsonString
 * writes it with the same keys Template.parseTexts reads back, and copy duplicates it through a
 * Java serialization round trip. uniqueID is supplied by the constructor; parsed stickers get a
 * random value.
 */
package insta.gallery.wall.com.entities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ParcelableTextSticker implements Serializable{

    private boolean upperCase;
    private boolean underline;
    private boolean linethrough;
    private boolean shadow;
    private Font font;
    private TextAlignment alignment;
    private String text;
    private String colorHex;
    private boolean mixedCase;
    private int order;
    private int size;

    public float[] matrixPoints;
    private double uniqueID;

    /**
     * Written as "a5_width". parseTexts fills in 1080 when that key is absent.
     */
    private int A5_IMAGE_WIDTH;

    private boolean centered;


    /**
     * The matrix starts as nine zeros, and every other field keeps its default until set.
     */
    public ParcelableTextSticker(double uniqueID) {
        matrixPoints = new float[9];
        this.uniqueID = uniqueID;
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

    public boolean isUpperCase() {
        return upperCase;
    }

    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isLinethrough() {
        return linethrough;
    }

    public void setLinethrough(boolean linethrough) {
        this.linethrough = linethrough;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public boolean isMixedCase() {
        return mixedCase;
    }

    public void setMixedCase(boolean mixedCase) {
        this.mixedCase = mixedCase;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getA5_IMAGE_WIDTH() {
        return A5_IMAGE_WIDTH;
    }

    public void setA5_IMAGE_WIDTH(int a5_IMAGE_WIDTH) {
        A5_IMAGE_WIDTH = a5_IMAGE_WIDTH;
    }

    public boolean isCentered() {
        return centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    /**
     * Requires non-null text and at least nine matrix entries, or it throws. A null font drops the
     * "font" key, and a null alignment is written as "null".
     */
    public String toJsonString()
    {

        // A flag is written only when true, matching parseTexts, which tests key presence.
        // Backslashes are escaped before quotes so the quote escapes aren't doubled: say "hi"
        // becomes say \"hi\". Each newline becomes a space, a literal \n and a space. Size and
        // width are written as quoted strings, matrix values as bare numbers.
        return "\n{\n" +
                ((isUpperCase())?"  \"upper_case\": true,\n":"") +
                ((isUnderline())?" \"underline\": true,\n":"") +
                ((isLinethrough())?" \"line_through\": true,\n":"" ) +
                ((isShadow()) ? " \"shadow\": true,\n" : "") +
                ((isMixedCase())?" \"mixed_case\": true,\n":"")+
                ((isCentered())?" \"centered\": true,\n":"") +
                ((font != null)? "\"font\": \"" + font.getFont() + "\",\n":"") +
                "\"text\": \"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("\n", " \\\\n ") + "\",\n" +
                "\"color\": \"" + colorHex + "\",\n" +
                "\"alignment\": \"" + alignment + "\",\n" +
                "\"size\": \"" + size + "\",\n" +
                "\"a5_width\": \"" + A5_IMAGE_WIDTH + "\",\n" +
                "\"m0\":" + matrixPoints[0] + ",\n" +
                "\"m1\":" + matrixPoints[1] + ",\n" +
                "\"m2\":" + matrixPoints[2] + ",\n" +
                "\"m3\":" + matrixPoints[3] + ",\n" +
                "\"m4\":" + matrixPoints[4] + ",\n" +
                "\"m5\":" + matrixPoints[5] + ",\n" +
                "\"m6\":" + matrixPoints[6] + ",\n" +
                "\"m7\":" + matrixPoints[7] + ",\n" +
                "\"m8\":" + matrixPoints[8] + "\n" +
                "}";

    }


    /**
     * Deep copy, so the duplicate shares no matrix array or font object with this sticker.
     */
    public ParcelableTextSticker copy()
    {
        try {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Every field reachable from this object, including the font, must be Serializable.
            // Otherwise this throws NotSerializableException, an IOException.
            oos.writeObject(this);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            return (ParcelableTextSticker) new ObjectInputStream(bais).readObject();
        }catch (IOException | ClassNotFoundException ex)
        {
            ex.printStackTrace();
            // Callers must expect null when serialization fails.
            return null;
        }
    }
}
