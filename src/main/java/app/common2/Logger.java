/*
 * Static wrappers over Android's Log at debug, info, warning and error level. log and info both
 * write at info level, and each passes the message through String.valueOf, so a null message is
 * logged as "null".
 */
package app.common2;

import android.util.Log;

/**
 * The app's log lines, each with a tag and a message.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
