/*
 * Functional test used as a lambda; its callers must catch any Throwable it throws.
 */
package unnamed;

/**
 * Tests a value; test may throw any Throwable.
 */
@FunctionalInterface
public interface Predicate<T> {

    boolean test(T t) throws Throwable;
}
