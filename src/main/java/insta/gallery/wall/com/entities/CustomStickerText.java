/*
 * A text sticker that adds color, font, alignment, case, underline, strike-through and shadow on
 * top of the inherited TextSticker. Each change is applied to the inherited text or textPaint and
 * is followed by resizeText. Case, underline, strike-through and shadow work as toggles: each
 * public set...Boolean method flips its flag and then applies or removes the style. The nine-float
 * matrixPoints array is only allocated here; callers read and replace it.
 */
package insta.gallery.wall.com.entities;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Layout;

import insta.gallery.wall.com.tools.mysticker.TextSticker;

public class CustomStickerText extends TextSticker {

    private String colorHex;
    private Font font;
    private TextAlignment alignment;

    private boolean upperCase;
    private boolean underline;
    private boolean linetrough;
    private boolean shadow;
    private boolean mixedCase;
    private boolean centered;



    /**
     * Public and zero-filled at construction. setMatrixPoints replaces the array reference instead
     * of copying values into it.
     */
    public float [] matrixPoints;

    public CustomStickerText(@NonNull Context context, int textRes) {
        this(context, textRes, 1.0F);
    }

    /**
     * Starts centered and in mixed case, so the text keeps its original casing until
     * setUpperLowerCaseBoolean is first called.
     */
    public CustomStickerText(@NonNull Context context, int textRes, float size){
        super(context, textRes, size);
        alignment = TextAlignment.CENTER;
        mixedCase = true;

        matrixPoints = new float[9];
        resizeText();
    }

    public CustomStickerText(@NonNull Context context, String text,
                             boolean mixedCase, boolean upperCase, boolean underLine,
                             boolean lineThrough, boolean shadow,
                             Font font, TextAlignment alignment,
                             String colorHex, int textRes, float size) {
        super(context, textRes, size);
        this.text = text;
        // When mixedCase is true, upperCase stays false and the text is not recased at all.
        this.mixedCase = mixedCase;
        // each flag is pre-inverted because the toggle methods flip it back and apply the style
        if (!this.mixedCase) {
            this.upperCase = !upperCase;
            setUpperLowerCaseBoolean();
        }

        this.underline = !underLine;
        setUnderlineBoolean();

        this.linetrough = !lineThrough;
        setLinetroughBoolean();

        this.shadow = !shadow;
        setShadowBoolean();

        // A null font is stored but then ignored by setFont, which leaves the typeface unchanged.
        this.font = font;
        setFont(font);

        this.alignment = alignment;
        setAlignment(alignment);

        this.colorHex = colorHex;
        setColor(colorHex);

        // Allocated last. Each setter above has already called resizeText.
        matrixPoints = new float[9];


    }

    public void setColor(String colorHex)
    {
        this.colorHex = colorHex;
        // parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException for anything it cannot parse. In that case colorHex has already
        // been updated.
        setTextColor(android.graphics.Color.parseColor(colorHex));
    }

    public void setFont(Font font)
    {
        if(font != null) {
            this.font = font;
            try {
                // Fonts are looked up by name under the assets "fonts/" folder.
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.getFont());
                setTypeface(tf);
            }catch (RuntimeException ex)
            {
                // missing font asset: keep the current typeface
            }
        }
    }

    private void  setUpperCase(){
        // Recases the stored text in place. The original mixed casing is not kept, so a later
        // toggle to lower case gives all lower case, not the earlier text.
        text = text.toUpperCase();
        resizeText();
    }

    private void  setLowerCase(){
        text = text.toLowerCase();
        resizeText();
    }

    private void  setUnderLine(){
        // OR keeps the other paint flags. For example, ANTI_ALIAS (1) gives 1 | 8 = 9, and
        // removeUnderLine's mask gives 9 & ~8 = 1.
        textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resizeText();
    }

    private void setLineThrough(){
        textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        resizeText();
    }

    private void removeUnderLine(){
        textPaint.setFlags(textPaint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        resizeText();
    }

    private void removeLineThrough(){
        textPaint.setFlags(textPaint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        resizeText();
    }

    private void setShadow(){
        // A black glow with radius 4 and no offset. removeShadow clears it with a zero radius.
        textPaint.setShadowLayer(4, 0, 0, android.graphics.Color.BLACK);
        resizeText();
    }

    private void removeShadow(){
        textPaint.setShadowLayer(0, 0, 0, 0);
        resizeText();
    }

    public void setUpperLowerCaseBoolean()
    {
        // Also clears mixedCase. Nothing in this class sets it true again except the constructors.
        this.upperCase = !this.upperCase;
        this.mixedCase = false;
        if(this.upperCase) setUpperCase();
        else setLowerCase();
    }

    public void setUnderlineBoolean()
    {
        this.underline = !this.underline;
        if(this.underline) setUnderLine();
        else removeUnderLine();
    }

    public void setLinetroughBoolean()
    {
        this.linetrough = !this.linetrough;
        if(this.linetrough) setLineThrough();
        else removeLineThrough();
    }

    public void setShadowBoolean()
    {
        this.shadow = !this.shadow;
        if(this.shadow) setShadow();
        else removeShadow();
    }

    public boolean isUpperCase(){
        return upperCase;
    }

    public boolean isUnderline(){
        return this.underline;
    }

    public boolean isLinetrough(){
        return this.linetrough;
    }

    public boolean isShadow(){
        return this.shadow;
    }

    public void setAlignment(TextAlignment alignment)
    {
        this.alignment = alignment;
        if(alignment == TextAlignment.CENTER) {
            setTextAlign(Layout.Alignment.ALIGN_CENTER);

        }
        if(alignment == TextAlignment.LEFT) {
            setTextAlign(Layout.Alignment.ALIGN_LEFT);
        }
        if(alignment == TextAlignment.RIGHT) {
            setTextAlign(Layout.Alignment.ALIGN_RIGHT);
        }
        resizeText();
    }

    public Font getFont() {
        return font;
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    public float[] getMatrixPoints() {
        return matrixPoints;
    }

    public void setMatrixPoints(float[] matrixPoints) {
        this.matrixPoints = matrixPoints;
    }

    public String getColorHex() {
        return colorHex;
    }

    public boolean isMixedCase() {
        return mixedCase;
    }

    /**
     * Returns the inherited size field.
     */
    public int getSize() {
        return size;
    }

    public boolean isCentered() {
        return centered;
    }

    /**
     * Only stored. No method here applies it to the layout.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
    }
}
