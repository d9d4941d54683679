/*
 * Horizontal text alignments, matched by name when text stickers are parsed from JSON.
 */
package insta.gallery.wall.com.entities;

public enum TextAlignment
{
    LEFT,
    CENTER,
    RIGHT
}
