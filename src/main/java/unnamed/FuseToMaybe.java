/*
 * Implemented by operators that can be exposed as a Maybe instead.
 */
package unnamed;

/**
 * A source that can hand out the same work as a Maybe.
 */
public interface FuseToMaybe<T> {

    Maybe<T> fuseToMaybe();
}
