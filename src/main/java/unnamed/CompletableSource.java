/*
 * Has a single method, so any lambda taking a CompletableObserver can act as a source.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A source of one completion or error.
 */
@FunctionalInterface
public interface CompletableSource {

    void subscribe(@NotNull CompletableObserver observer);
}
