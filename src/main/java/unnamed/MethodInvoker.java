/*
 * Defines a single call that acts on a target by string tag, returning an Object.
 */
package unnamed;

public interface MethodInvoker extends FeatureBase {
    Object invoke(Object target, String methodTag, Object methodParameter);
}
