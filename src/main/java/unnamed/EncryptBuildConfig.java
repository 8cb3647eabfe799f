/*
 * Constants for one release build of a library package. DEBUG is false, and the deprecated legacy
 * package-name constant holds the same value as LIBRARY_PACKAGE_NAME.
 */
package unnamed;

public final class EncryptBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.huawei.secure.android.common.encrypt";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME_LEGACY = "com.huawei.secure.android.common.encrypt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10200303;
  public static final String VERSION_NAME = "1.2.0.303";
}
