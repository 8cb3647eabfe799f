/*
 * Base for observer operators that sit between an upstream Disposable and a downstream
 * EventObserver, and offer themselves to downstream as the fusable queue. onSubscribe validates
 * and stores upstream, keeps it as a QueueFuseable when it is one, and then subscribes downstream.
 * Terminal events pass downstream at most once through the done flag. isEmpty and clear delegate
 * to upstream's queue, while offer always throws because a fused queue is only read from.
 */
package unnamed;

/**
 * Base of the observable operators that pass fusion through: it keeps upstream as a fuseable
 * queue when it is one, and ends downstream once.
 */
public abstract class BasicFuseableObserver<T, R> implements EventObserver<T>, QueueFuseable<R>, Disposable {

    public final EventObserver<? super R> downstream;

    public Disposable upstream;

    /**
     * Null when upstream is not fusable; isEmpty and clear use it directly, so they may only be
     * called after fusion has been granted.
     */
    public QueueFuseable<T> queue;

    public boolean done;

    /**
     * The mode upstream granted through transitiveBoundaryFusion; it keeps its default until a
     * mode other than NONE is granted.
     */
    public int sourceMode;

    public BasicFuseableObserver(EventObserver<? super R> downstream) {
        this.downstream = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            if (d instanceof QueueFuseable) {
                this.queue = (QueueFuseable<T>) d;
            }
            // Downstream subscribes only after upstream and queue are set, so it can request
            // fusion or dispose at once.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal error goes to the global RxJavaPlugins handler instead of downstream.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    /**
     * A failure of the operator's own function: upstream is disposed, then downstream errors.
     */
    public final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        upstream.dispose();
        onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    public final int transitiveBoundaryFusion(int mode) {
        QueueFuseable<T> qd = this.queue;
        if (qd != null) {
            // When BOUNDARY is asked for, fusion is refused, so the operator's function never runs
            // inside a poll made on another thread.
            if ((mode & BOUNDARY) == 0) {
                int m = qd.requestFusion(mode);
                if (m != NONE) {
                    sourceMode = m;
                }
                return m;
            }
        }
        return NONE;
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
