/*
 * Tests a single boolean value and reports whether it passes.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface BooleanCheck extends BaseCheck {
    boolean test(boolean value);
}
