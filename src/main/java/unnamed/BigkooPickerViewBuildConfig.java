/*
 * Build constants of the picker library module; as static final primitives and strings they are
 * compile-time constants, inlined wherever they are read.
 */
package unnamed;

public final class BigkooPickerViewBuildConfig {
  /**
   * Release build values; DEBUG is a compile-time constant, so branches guarded by it are dropped
   * from the build.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bigkoo.pickerview";
  /**
   * Holds the same string as APPLICATION_ID.
   */
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.bigkoo.pickerview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "4.1.9";
}
