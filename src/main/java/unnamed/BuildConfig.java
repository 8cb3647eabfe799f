package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.leaf.base_adapter_pager";
  public static final String BUILD_TYPE = "release";
}
