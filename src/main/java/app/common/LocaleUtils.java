package app.common;

import java.util.Locale;

/**
 * The device language, for texts and links that differ by language.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** Whether the device language is Chinese. */
    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
