/*
 * Wraps a single Typeface as one entry of the font list.
 */
package models;

import android.graphics.Typeface;

public class FontFamily {
    public final Typeface typeface;

    public FontFamily(Typeface typeface) {
        this.typeface = typeface;
    }
}
