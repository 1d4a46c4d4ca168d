/*
 * Concatenates time and release, so "12:" and 5 give "12:5", then logs that through ChatLogger
 * with the other arguments.
 */
package app.popup;

import com.renlera.me.android.chat.ChatLogger;

public final class ChatForwarder {
    public static void sendChatMessage(String time, int release, String subject, String cd, int flags) {
        StringBuilder builder = new StringBuilder(time);
        builder.append(release);
        ChatLogger.log(subject, cd, flags, builder.toString());
    }

}
