package unnamed;

/**
 * Accepts a value; accept may throw any Throwable.
 */
@FunctionalInterface
public interface Consumer<T> {

    void accept(T t) throws Throwable;
}
