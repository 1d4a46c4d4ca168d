/*
 * Compile-time build constants: debug flag off, a library identifier string and the release build
 * type.
 */
package app.config2;

public final class CoreBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_ID = "com.facebook.core";
  public static final String BUILD_TYPE = "release";
}
