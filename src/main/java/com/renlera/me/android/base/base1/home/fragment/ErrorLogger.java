/*
 * Calls Logger.log with prefix first and tag joined with code second, so tag "E" and code 3 give
 * "E3".
 */
package com.renlera.me.android.base.base1.home.fragment;

import app.common2.Logger;

public final class ErrorLogger {

    public static void logWithCode(String tag, int code, String prefix) {
        Logger.log(prefix, tag + code);
    }
}
