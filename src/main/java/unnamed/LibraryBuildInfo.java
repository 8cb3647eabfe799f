/*
 * Build constants for a library: release type, debug off, no flavor, plus version code, version
 * name and package name.
 */
package unnamed;

public final class LibraryBuildInfo {

    public static final boolean debug = false;

    public static final String buildType = "release";

    public static final String flavor = "";

    public static final int versionCode = 10105302;

    public static final String versionName = "1.1.5.302";

    public static final String libraryPackageName = "com.hihonor.secure.android.common.base";

}
