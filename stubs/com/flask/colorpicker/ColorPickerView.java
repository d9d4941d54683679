// Stand-in for the colour picker library (com.flask.colorpicker), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of colour swatches: the hue wheel sampled into `density` hues, in four lightness rows
 * (pale, full, dark, darker), and a row of greys from white to black. Tapping a swatch selects
 * it, outlines it and tells the listener. FLOWER draws square swatches, CIRCLE round ones.
 */
public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    /** Saturation and value of each hue row. */
    private static final float[][] SHADES = {{0.4f, 1f}, {1f, 1f}, {1f, 0.7f}, {1f, 0.4f}};
    private static final int SWATCH_DP = 28;

    private final WHEEL_TYPE wheelType;
    private final OnColorSelectedListener listener;
    private final List<View> swatches = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private int selectedColor;

    public ColorPickerView(Context context, int initialColor, WHEEL_TYPE wheelType, int density,
                           OnColorSelectedListener listener) {
        super(context);
        this.wheelType = wheelType;
        this.listener = listener;
        setOrientation(VERTICAL);
        int padding = dp(8);
        setPadding(padding, padding, padding, padding);
        for (float[] shade : SHADES) {
            LinearLayout row = addRow();
            for (int i = 0; i < density; i++) {
                addSwatch(row, Color.HSVToColor(new float[]{360f * i / density, shade[0], shade[1]}));
            }
        }
        LinearLayout greys = addRow();
        for (int i = 0; i < density; i++) {
            int grey = density > 1 ? 255 - 255 * i / (density - 1) : 255;
            addSwatch(greys, Color.rgb(grey, grey, grey));
        }
        select(initialColor);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Every colour offered, in grid order. */
    public Integer[] getAllColors() {
        return colors.toArray(new Integer[0]);
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(SWATCH_DP)));
        return row;
    }

    private void addSwatch(LinearLayout row, final int color) {
        View swatch = new View(getContext());
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        int margin = dp(2);
        params.setMargins(margin, margin, margin, margin);
        swatch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                select(color);
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            }
        });
        row.addView(swatch, params);
        swatches.add(swatch);
        colors.add(color);
    }

    /** Makes color the selection and outlines the swatches of that colour. */
    private void select(int color) {
        selectedColor = color;
        for (int i = 0; i < swatches.size(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(wheelType == WHEEL_TYPE.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            drawable.setColor(colors.get(i));
            if (colors.get(i) == color) {
                drawable.setStroke(dp(3), Color.GRAY);
            }
            swatches.get(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
