/*
 * Compares the caller's Looper with the main Looper; a thread without a Looper gets false.
 */
package app.util2;

import android.os.Looper;

public final class MainThreadChecker {

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
