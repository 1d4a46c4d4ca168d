package app.constants2;

/**
 * <p>
 * The constants related to the current project.
 */
public final class AppConstants {
  /**
   * <p>
   * This <code>boolean</code> value indicates whether we are in debug mode.
   */
  public final static boolean DEBUG = false;

  /**
   * <p>
   * The package name of the library.
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.chad.library";
  /**
   * <p>
   * The legacy package name of the library.
   */
  @Deprecated
  public static final String LEGACY_LIBRARY_PACKAGE_NAME = "com.chad.library";
  /**
   * <p>
   * The build type.
   */
  public static final String BUILD_TYPE = "release";
  /**
   * <p>
   * The build flavor.
   */
  public static final String FLAVOR = "";
  /**
   * <p>
   * The version code.
   */
  public static final int VERSION_CODE = 3;
  /**
   * <p>
   * The default flavor value.
   */
  public static final String DEFAULT_FLAVOR = "unspecified";
}
