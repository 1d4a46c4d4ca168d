package text;

import java.util.Locale;

/**
 * Stand-in for androidx.core.text.TextUtilsCompat under the renamed package text; b is
 * getLayoutDirectionFromLocale.
 */
public final class TextUtilsCompat {

    /**
     * getLayoutDirectionFromLocale: View.LAYOUT_DIRECTION_RTL or LAYOUT_DIRECTION_LTR.
     */
    public static int b(Locale locale) {
        return androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(locale);
    }
}
