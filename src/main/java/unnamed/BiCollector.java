/*
 * Two-argument callback whose accept puts one value into a container.
 */
package unnamed;

/**
 * Adds a value to a container; accept may throw any Throwable.
 */
@FunctionalInterface
public interface BiCollector<U, T> {

    void accept(U container, T value) throws Throwable;
}
