package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Screen sizes, the device language and the app version, as the API requests and layouts need
 * them.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Language code of the device locale, e.g. "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * User agent sent with API requests and to pay pages: app version, OS, device, language and
     * screen pixels.
     */
    public static String getUserAgent(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return context.getPackageName() + "/" + getVersionName(context) + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + "; " + getLanguage() + "; " + metrics.widthPixels + "x" + metrics.heightPixels + ")";
    }
}
