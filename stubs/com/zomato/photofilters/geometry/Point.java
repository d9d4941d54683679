// Stand-in for the photofilters library (com.zomato.photofilters), which is not served at a
// version with the members this app calls; written from the app's calls.
package com.zomato.photofilters.geometry;

/**
 * A knot of a tone curve: input value x maps to output value y, both on the 0..255 scale.
 */
public class Point {
    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
