/*
 * Compile-time switch for debug-only behaviour, fixed off.
 */
package unnamed;

public class FeatureFlags {

    public static final boolean DEBUG = false;
}
