package unnamed;

/**
 * {@link AccessibilityUtils} under the name the video post header uses.
 */
public class AccessibilityUtil extends AccessibilityUtils {
}
