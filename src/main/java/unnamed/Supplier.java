/*
 * A value source whose get may fail with any Throwable, checked or not.
 */
package unnamed;

/**
 * Gives a value on each call; get may throw any Throwable.
 */
@FunctionalInterface
public interface Supplier<T> {

    T get() throws Throwable;
}
