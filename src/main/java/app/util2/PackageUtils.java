/*
 * Checks whether a package is installed by looking up its ApplicationInfo and testing the uid it
 * reports.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.common2.Logger;

public class PackageUtils {
    public static final String TAG = "d";

    public static boolean isPackageInstalled(Context context, String packageName) {
        int uid = 0;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(TAG, "OCS not found");
        }
        // uid stays 0 when the lookup throws NameNotFoundException, so a missing package returns
        // false.
        return uid != 0;
    }
}
