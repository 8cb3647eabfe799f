/*
 * Reports fusion mode, termination, cancellation and error state, and drains items to a target.
 */
package unnamed;

public interface FusedEmitter<T, U> {

    int requestFusion(int mode);

    boolean isDone();

    boolean isCancelled();

    boolean isEmpty();

    Throwable getError();

    void drainTo(q23<? super U> actual, T state);
}
