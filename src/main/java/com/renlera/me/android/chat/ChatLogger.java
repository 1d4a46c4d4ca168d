package com.renlera.me.android.chat;

import app.common2.Logger;
import app.dto.ErrorLogEntry;

/**
 * Error and info log of the app: each entry names where it happened, what was being done, a code
 * and the detail.
 */
public class ChatLogger {

    public static void log(String source, String action, int code, String message) {
        log(entry(source, action, code, message));
    }

    public static void w(String source, String action, int code, String message) {
        log(entry(source, action, code, message));
    }

    public static void logError(String source, String action, int code, String message) {
        log(entry(source, action, code, message));
    }

    public static void report(ErrorLogEntry entry) {
        log(entry);
    }

    /**
     * Where every entry ends, including those the chat module hands back through its ChatApi.
     */
    public static void log(ErrorLogEntry entry) {
        Logger.error(entry.source, entry.action + " " + entry.code + ": " + entry.message);
    }

    public static ErrorLogEntry entry(String source, String action, int code, String message) {
        ErrorLogEntry entry = new ErrorLogEntry();
        entry.source = source;
        entry.action = action;
        entry.code = code;
        entry.message = message;
        return entry;
    }
}
