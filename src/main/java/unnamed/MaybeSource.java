/*
 * Entry point that MaybeIgnoreElement and MaybeIsEmpty call on their upstream, once for each
 * downstream subscriber.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Functional source whose single method receives each subscribing observer.
 */
@FunctionalInterface
public interface MaybeSource<T> {
    void subscribe(@NotNull MaybeObserver<? super T> observer);
}
