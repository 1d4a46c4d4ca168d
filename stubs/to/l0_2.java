package to;

import android.util.Log;

/**
 * Stand-in for an unidentified library's logging helper under the renamed name to.l0_2 (no served
 * library is known to match it): o writes a message to the Android log under a tag.
 */
public final class l0_2 {

    /**
     * Logs the message at info level under the tag.
     */
    public static void o(String message, String tag) {
        Log.i(tag, message);
    }
}
