/*
 * Adds to FeatureBase a yes-or-no check for a feature given by name.
 */
package unnamed;

public interface FeatureChecker extends FeatureBase {
    boolean isSupported(String feature);
}
