/*
 * The state lives in the AtomicInteger itself: 0 at first, FUSED_EMPTY once async fusion is
 * accepted, FUSED_READY while a value waits for poll, FUSED_CONSUMED after poll or clear,
 * TERMINATED after a direct signal, DISPOSED after dispose. The producer calls one of
 * complete(value), complete() or error. In fused mode the value is parked and the observer gets
 * onNext(null) as a cue to poll it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands one value, an empty completion or an error to an EventObserver, at most once, and not
 * after dispose.
 */
public class DeferredScalarDisposable<T> extends AtomicInteger implements QueueFuseable<T>, Disposable {

    private static final long serialVersionUID = -5502432239815349361L;

    public static final int TERMINATED = 2;
    public static final int DISPOSED = 4;
    public static final int FUSED_EMPTY = 8;
    public static final int FUSED_READY = 16;
    public static final int FUSED_CONSUMED = 32;

    public final EventObserver<? super T> downstream;

    public T value;

    public DeferredScalarDisposable(EventObserver<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final int requestFusion(int mode) {
        // Only async fusion is accepted; any other mode leaves the state unchanged and returns
        // NONE, so signals go straight through onNext.
        if ((mode & ASYNC) != 0) {
            lazySet(FUSED_EMPTY);
            return ASYNC;
        }
        return NONE;
    }

    public final void complete(T value) {
        int state = get();
        // Any of these bits means a signal was already given or is no longer wanted, so later
        // calls do nothing.
        if ((state & (FUSED_READY | FUSED_CONSUMED | TERMINATED | DISPOSED)) != 0) {
            return;
        }
        EventObserver<? super T> a = downstream;
        // Fused: keep the value for poll and send onNext(null) as the wake-up; not fused: pass the
        // value itself.
        if (state == FUSED_EMPTY) {
            this.value = value;
            lazySet(FUSED_READY);
            a.onNext(null);
        } else {
            lazySet(TERMINATED);
            a.onNext(value);
        }
        // A dispose during onNext stops onComplete; comparing with DISPOSED works because dispose
        // stores that value alone.
        if (get() != DISPOSED) {
            a.onComplete();
        }
    }

    public final void error(Throwable t) {
        int state = get();
        if ((state & (FUSED_READY | FUSED_CONSUMED | TERMINATED | DISPOSED)) != 0) {
            // A late error has no observer left, so it goes to the global handler instead of being
            // lost.
            RxJavaPlugins.onError(t);
            return;
        }
        lazySet(TERMINATED);
        downstream.onError(t);
    }

    public final void complete() {
        int state = get();
        if ((state & (FUSED_READY | FUSED_CONSUMED | TERMINATED | DISPOSED)) != 0) {
            return;
        }
        lazySet(TERMINATED);
        downstream.onComplete();
    }

    @Override
    public final T poll() {
        // Only FUSED_READY holds a value; moving to FUSED_CONSUMED makes a second poll return
        // null.
        if (get() == FUSED_READY) {
            T v = value;
            value = null;
            lazySet(FUSED_CONSUMED);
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
     * Overwrites any state, TERMINATED included, so isDisposed turns true even after completion;
     * the value is dropped.
     */
    @Override
    public void dispose() {
        set(DISPOSED);
        value = null;
    }

    /**
     * True only for the call that moved the state to DISPOSED, so a caller can tell it won a race
     * with another disposer.
     */
    public final boolean tryDispose() {
        return getAndSet(DISPOSED) != DISPOSED;
    }

    @Override
    public final boolean isDisposed() {
        return get() == DISPOSED;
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
