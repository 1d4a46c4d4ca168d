package util;

import com.renlera.me.android.base.App;

/**
 * Reads the app's resources without a screen at hand.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }
}
