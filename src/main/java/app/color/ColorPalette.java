/*
 * Holds fixed color ints parsed once, when the class loads, with Color.parseColor.
 * BLACK_WHITE_LIGHT and NIGHT_BACKGROUND parse the same hex text, so they are equal.
 */
package app.color;

import android.graphics.Color;

public abstract class ColorPalette
{
    public static final int BLACK_WHITE_LIGHT = Color.parseColor("#121212");
    public static final int WHITE = Color.parseColor("#FFFFFF");
    public static final int NEAR_WHITE = Color.parseColor("#FEFEFE");
    public static final int BLACK = Color.parseColor("#000000");
    public static final int NIGHT_BACKGROUND = Color.parseColor("#121212");
    public static final int SEPIA_BACKGROUND = Color.parseColor("#faf4e8");
}
