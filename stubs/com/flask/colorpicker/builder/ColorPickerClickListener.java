// Stand-in for the colour picker library (com.flask.colorpicker), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/**
 * The picker dialog's positive button: gets the selected colour and every colour offered.
 */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
