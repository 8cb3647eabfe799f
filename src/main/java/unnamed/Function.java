/*
 * Lets a mapping step throw checked exceptions without wrapping them.
 */
package unnamed;

/**
 * Maps a value to another; apply may throw any Throwable.
 */
@FunctionalInterface
public interface Function<T, R> {

    R apply(T t) throws Throwable;
}
