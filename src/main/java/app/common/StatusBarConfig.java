/*
 * Caches the ROM type used by StatusBarUtils.setStatusBarMode, where -1 means it has not been
 * detected yet.
 */
package app.common;

public class StatusBarConfig {

    public static int statusBarType = -1;
}
