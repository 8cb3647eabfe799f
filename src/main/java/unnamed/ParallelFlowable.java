/*
 * Base of a flow split into rails, where subscribeActual pairs subscriber i with rail i and
 * validate checks an array's length against getPrefetch.
 */
package unnamed;

import org.reactivestreams.Subscriber;

/**
 * A flow split into rails: subscriber i of the array subscribes to rail i.
 */
public abstract class ParallelFlowable<T> {

    public abstract void subscribeActual(Subscriber<? super T>[] subscribers);

    /**
     * The number of rails.
     */
    public abstract int getPrefetch();

    /**
     * Refuses an array whose length is not the number of rails: every subscriber of it gets an
     * IllegalArgumentException.
     */
    public final boolean validate(Subscriber<?>[] subscribers) {
        int p = getPrefetch();
        if (subscribers.length != p) {
            Throwable iae = new IllegalArgumentException("parallelism = " + p + ", subscribers = " + subscribers.length);
            // Every subscriber gets the same exception instance; with 4 rails and 3 subscribers,
            // all three fail with "parallelism = 4, subscribers = 3".
            for (Subscriber<?> s : subscribers) {
                EmptySubscription.error(iae, s);
            }
            return false;
        }
        return true;
    }
}
