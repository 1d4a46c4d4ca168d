/*
 * Static helpers that pass a log entry to ChatLogger: one takes the message as it is, the other
 * first appends a suffix to a builder the caller supplies.
 */
package com.renlera.me.android.base.base1.home.fragment;

import com.renlera.me.android.chat.ChatLogger;

public final class ChatLogHelper {

    /**
     * The caller's builder is changed: the suffix stays appended after the call, and the logged
     * message is the builder's full text.
     */
    public static void appendAndLog(StringBuilder builder, String suffix, String tag, String action, int level) {
        builder.append(suffix);
        ChatLogger.log(tag, action, level, builder.toString());
    }

    /** Logs message under tag and action with the given code. */
    public static void log(String tag, String action, int level, String message) {
        ChatLogger.log(tag, action, level, message);
    }
}
