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
 * A text sticker: its text laid out in lines, as wide as its widest line but no wider than the
 * shown image. Its size refers to an image a5Factor times as wide as the shown one, so the text is
 * drawn at size / a5Factor.
 */
public class TextSticker extends Sticker {

    private static final int DEFAULT_SIZE = 30;

    protected Context context;
    protected String text = "";
    protected TextPaint textPaint;
    protected int size = DEFAULT_SIZE;

    private final int imageWidth;
    private final float a5Factor;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    /**
     * @param imageWidth the shown image's width, the widest the text may be; 0 for no limit
     * @param a5Factor the ratio of the width the size refers to to the shown width; 0 or less
     *                 means 1
     */
    public TextSticker(Context context, int imageWidth, float a5Factor) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.a5Factor = a5Factor > 0 ? a5Factor : 1;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        resizeText();
    }

    /** Lays the text out again for its size, styles and alignment. */
    public void resizeText() {
        textPaint.setTextSize(size / a5Factor);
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
