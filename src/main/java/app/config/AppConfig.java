/*
 * Fixed build flags; as compile-time constants, they are inlined into the code that reads them.
 */
package app.config;

public final class AppConfig {
    public static final boolean isDebug = false;
    public static final String libraryPackage = "com.facebook.bolts";
    public static final String buildType = "release";
}
