/*
 * Predicate over items of type T; test reports whether obj matches.
 */
package unnamed;

import android.annotation.SuppressLint;

public interface ItemMatcher<T> {
    @SuppressLint({"UnknownNullness"})
    boolean test(T obj);
}
