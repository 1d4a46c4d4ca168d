package app.common;

import android.os.Build;

/**
 * Tells which vendor ROM the device runs, for the status bar styling in StatusBarUtils.
 */
public class RomUtils {

    /** MIUI (Xiaomi). */
    public static final int ROM_MIUI = 1;
    /** Flyme (Meizu). */
    public static final int ROM_FLYME = 2;
    /** Any other Android build: the standard light status bar flag. */
    public static final int ROM_OTHER = 3;

    public static int getRomType() {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return ROM_MIUI;
        }
        if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }

    /** Whether the ROM honours the standard light status bar flag (every ROM from Android 6). */
    public static boolean usesSystemLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
