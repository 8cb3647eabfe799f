/*
 * Keeps a long count in the AtomicLong it extends, so subclasses can track requests on the object
 * itself. Both offer overloads always throw UnsupportedOperationException, because values are
 * never put into this subscription.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A fuseable subscription that counts the requests itself; values are never offered to it.
 */
public abstract class AbstractSubscriptionBase<T> extends AtomicLong implements QueueSubscription<T> {

    private static final long serialVersionUID = -6671519529404341862L;

    /**
     * Callers must read values through the subscription, not push them into it.
     */
    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
