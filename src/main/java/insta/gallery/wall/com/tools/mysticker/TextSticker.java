package insta.gallery.wall.com.tools.mysticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: its text laid out in lines at its size, as wide as its widest line but no wider
 * than the shown image. How large it shows is up to its matrix's scale.
 */
public class TextSticker extends Sticker {

    private static final int DEFAULT_SIZE = 30;

    protected Context context;
    protected String text = "";
    protected TextPaint textPaint;
    protected int size = DEFAULT_SIZE;

    private final int imageWidth;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    /**
     * @param imageWidth the shown image's width, the widest the text may be; 0 for no limit
     * @param a5Factor the ratio of the width the size refers to to the shown width; not kept,
     *                 since the text's shown size lives in its matrix
     */
    public TextSticker(Context context, int imageWidth, float a5Factor) {
        this.context = context;
        this.imageWidth = imageWidth;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        resizeText();
    }

    /** Lays the text out again for its size, styles and alignment. */
    public void resizeText() {
        textPaint.setTextSize(size);
        float width = 0;
        for (String line : text.split("\n")) {
            width = Math.max(width, Layout.getDesiredWidth(line, textPaint));
        }
        if (imageWidth > 0) {
            width = Math.min(width, imageWidth);
        }
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint,
                Math.max(1, (int) Math.ceil(width)))
                .setAlignment(alignment)
                .setIncludePad(false)
                .build();
    }

    public String getText() {
        return text;
    }

    /** Takes effect on the next resizeText. */
    public void setText(String text) {
        this.text = text;
    }

    /** Sets the size and lays the text out for it. */
    public void setSize(int size) {
        this.size = size;
        resizeText();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        resizeText();
    }

    /** Takes effect on the next resizeText. */
    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
