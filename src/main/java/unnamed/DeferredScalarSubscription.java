/*
 * The state combines a request bit (2) and a value bit (1), while CANCELLED and the fused states
 * are separate values. request and complete race through compareAndSet, and whichever reaches
 * HAS_REQUEST_HAS_VALUE delivers. Between the two calls the value field holds the item. In fused
 * mode complete parks the value, and also calls onNext with it so the subscriber polls.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;

/**
 * Emits one value that may come before or after the request: whichever of complete(value) and
 * request(n) comes second delivers it, followed by onComplete.
 */
public class DeferredScalarSubscription<T> extends AtomicInteger implements QueueSubscription<T> {

    private static final long serialVersionUID = -2151279923272604993L;

    public static final int NO_REQUEST_NO_VALUE = 0;
    public static final int NO_REQUEST_HAS_VALUE = 1;
    public static final int HAS_REQUEST_NO_VALUE = 2;
    public static final int HAS_REQUEST_HAS_VALUE = 3;
    public static final int CANCELLED = 4;
    public static final int FUSED_EMPTY = 8;
    public static final int FUSED_READY = 16;
    public static final int FUSED_CONSUMED = 32;

    public final Subscriber<? super T> downstream;

    public T value;

    public DeferredScalarSubscription(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void request(long n) {
        // SubscriptionHelper.validate decides whether n is acceptable; beyond that the amount is
        // not used, since at most one item is ever sent.
        if (SubscriptionHelper.validate(n)) {
            for (;;) {
                int state = get();
                if ((state & ~HAS_REQUEST_NO_VALUE) != 0) {
                    // A value is waiting for this request. The compareAndSet lets only one caller
                    // take and send it, followed by onComplete unless cancelled meanwhile.
                    if (state == NO_REQUEST_HAS_VALUE) {
                        if (compareAndSet(NO_REQUEST_HAS_VALUE, HAS_REQUEST_HAS_VALUE)) {
                            T v = value;
                            // A null stored by complete(null) sends nothing, not even onComplete.
                            if (v != null) {
                                value = null;
                                Subscriber<? super T> a = downstream;
                                a.onNext(v);
                                if (get() != CANCELLED) {
                                    a.onComplete();
                                }
                            }
                        }
                    }
                    return;
                }
                // No value yet: record the request so complete delivers at once. A failed
                // compareAndSet means the state changed, so the loop reads it again.
                if (compareAndSet(NO_REQUEST_NO_VALUE, HAS_REQUEST_NO_VALUE)) {
                    return;
                }
            }
        }
    }

    /**
     * Delivers v now when it was requested, else keeps it for the request.
     */
    public final void complete(T v) {
        int state = get();
        for (;;) {
            // Fused: park v for poll and also hand it to onNext.
            if (state == FUSED_EMPTY) {
                value = v;
                lazySet(FUSED_READY);
                Subscriber<? super T> a = downstream;
                a.onNext(v);
                if (get() != CANCELLED) {
                    a.onComplete();
                }
                return;
            }
            // A value is already held or given, the subscription is cancelled, or fusion has moved
            // on, so this value is dropped.
            if ((state & ~HAS_REQUEST_NO_VALUE) != 0) {
                return;
            }
            // The request came first, so the value goes out now.
            if (state == HAS_REQUEST_NO_VALUE) {
                lazySet(HAS_REQUEST_HAS_VALUE);
                Subscriber<? super T> a = downstream;
                a.onNext(v);
                if (get() != CANCELLED) {
                    a.onComplete();
                }
                return;
            }
            // Stored before NO_REQUEST_HAS_VALUE is published, so a request that sees that state
            // finds the value.
            value = v;
            if (compareAndSet(NO_REQUEST_NO_VALUE, NO_REQUEST_HAS_VALUE)) {
                return;
            }
            // The compareAndSet lost to request or cancel. Read again and loop; on cancel drop the
            // stored value so it is not kept.
            state = get();
            if (state == CANCELLED) {
                value = null;
                return;
            }
        }
    }

    @Override
    public final int requestFusion(int mode) {
        if ((mode & ASYNC) != 0) {
            lazySet(FUSED_EMPTY);
            return ASYNC;
        }
        return NONE;
    }

    @Override
    public final T poll() {
        // Only FUSED_READY holds a value; FUSED_CONSUMED makes a second poll return null.
        if (get() == FUSED_READY) {
            lazySet(FUSED_CONSUMED);
            T v = value;
            value = null;
            return v;
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return get() != FUSED_READY;
    }

    @Override
    public final void clear() {
        lazySet(FUSED_CONSUMED);
        value = null;
    }

    /**
     * Overwrites every state, so a value waiting for a request is dropped and a delivery in
     * progress skips onComplete.
     */
    @Override
    public void cancel() {
        set(CANCELLED);
        value = null;
    }

    public final boolean isCancelled() {
        return get() == CANCELLED;
    }

    /**
     * True only for the call that moved the state to CANCELLED.
     */
    public final boolean tryCancel() {
        return getAndSet(CANCELLED) != CANCELLED;
    }

    /**
     * Values enter only through complete, never through offer.
     */
    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
