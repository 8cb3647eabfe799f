/*
 * Lets code find the Maybe that an operator wraps.
 */
package unnamed;

/**
 * An operator that tells which Maybe source it runs on.
 */
public interface HasSource<T> {

    MaybeSource<T> source();
}
