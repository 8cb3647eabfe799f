/*
 * Build constants: debugging off, the release build type and the view-binding library package
 * name.
 */
package unnamed;

/**
 * Constants fixed for a release build with debugging disabled.
 */
public final class ViewBindingBuildConfig {
  public static final boolean DEBUG_FLAG = false;
  public static final String BUILD_TYPE = "release";
  public static final String VIEWBINDING_PACKAGE = "androidx.viewbinding";
}
