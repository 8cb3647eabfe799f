package unnamed;

/**
 * Gives a value on each call; get may throw any Throwable.
 */
@FunctionalInterface
public interface Supplier3<T> {

    T get() throws Throwable;
}
