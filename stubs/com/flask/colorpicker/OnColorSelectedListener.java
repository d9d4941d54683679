// Stand-in for the colour picker library (com.flask.colorpicker), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.flask.colorpicker;

/**
 * Told each time a colour is tapped in the picker.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
