/*
 * Build constants for the flow layout library: debugging is off, the build type is release and no
 * flavor is set.
 */
package app.flowlayout;

public final class LibraryConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.library.flowlayout";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 18;
    public static final String VERSION_NAME = "1.8";
}
