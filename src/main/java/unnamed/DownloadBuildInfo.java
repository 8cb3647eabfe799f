/*
 * Compile-time build constants for a release build with debugging off, no flavor, and a fixed
 * package name, version code and version name.
 */
package unnamed;

public final class DownloadBuildInfo {
   public static final boolean DEBUG = false;
   public static final String BUILD_TYPE = "release";
   public static final String FLAVOR = "";
   public static final String PACKAGE_NAME = "com.huawei.android.download";
   public static final int VERSION_CODE = 40004300;
   public static final String VERSION_NAME = "4.0.4.300";
}
