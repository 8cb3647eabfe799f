/*
 * Compile-time constants for a release, non-debug build: its version name and code, a build
 * suffix, and a package name string.
 */
package unnamed;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_SUFFIX = "";
    public static final String VERSION_NAME = "1.1.5.302";
    public static final int VERSION_CODE = 10105302;
    public static final boolean isDebug = false;
    public static final String ENCRYPT_PACKAGE = "com.hihonor.secure.android.common.encrypt";
}
