/*
 * apply turns the downstream observer into the one the upstream source receives, and may throw any
 * Throwable.
 */
package unnamed;

/**
 * Wraps the downstream observer of a Single into the observer given to its source.
 */
@FunctionalInterface
public interface LiftOperator<D, U> {

    SingleObserver<? super U> apply(SingleObserver<? super D> observer) throws Throwable;
}
