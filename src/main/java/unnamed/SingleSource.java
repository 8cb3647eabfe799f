/*
 * A functional interface, so a lambda taking the observer can act as a source. Single implements
 * it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A source of exactly one value or an error, delivered to a SingleObserver.
 */
@FunctionalInterface
public interface SingleSource<T> {

    void subscribe(@NotNull SingleObserver<? super T> observer);
}
