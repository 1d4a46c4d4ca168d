package com.renlera.me.android.base.base1.home.fragment;

import com.renlera.me.android.chat.ChatLogger;

/**
 * Static helper for writing log lines.
 */
public final class ChatLogHelper {

    /**
     * Appends suffix to the given builder, which is changed in place, then logs the builder's
     * content.
     */
    public static void appendAndLog(StringBuilder builder, String suffix, String tag, String action, int level) {
        builder.append(suffix);
        ChatLogger.log(tag, action, level, builder.toString());
    }
}
