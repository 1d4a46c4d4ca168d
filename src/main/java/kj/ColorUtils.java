package kj;

import android.graphics.Color;

/**
 * Colour comparisons.
 */
public class ColorUtils {

    /** Largest distance between two colours, over red, green and blue, that still counts as similar. */
    public static final double SIMILAR_DISTANCE = 60;

    /**
     * Whether the two colours look alike: their red, green and blue values lie close together
     * (alpha is ignored).
     */
    public static boolean isSimilarColor(int color1, int color2) {
        int red = Color.red(color1) - Color.red(color2);
        int green = Color.green(color1) - Color.green(color2);
        int blue = Color.blue(color1) - Color.blue(color2);
        return Math.sqrt(red * red + green * green + blue * blue) <= SIMILAR_DISTANCE;
    }
}
