/*
 * Base for filtering operators that sit between an upstream and a conditional downstream, acting
 * as both the subscriber and the subscription handed downstream. onSubscribe keeps the upstream
 * and, if it supports queue fusion, its queue. Subclasses then forward fusion requests through
 * transitiveBoundaryFusion and read values from qs. The done flag makes sure only the first
 * terminal event reaches downstream.
 */
package unnamed;

import org.reactivestreams.Subscription;

/**
 * Like BasicFuseableSubscriber, for a downstream that says whether it took each value.
 */
public abstract class FuseableFilterSubscriber<T, R> implements ConditionalSubscriber<T>, QueueSubscription<R> {

    public final ConditionalSubscriber<? super R> downstream;

    public Subscription upstream;

    public QueueSubscription<T> qs;

    public boolean done;

    /**
     * The fusion mode the upstream accepted. It stays unchanged when the upstream refuses fusion.
     */
    public int sourceMode;

    public FuseableFilterSubscriber(ConditionalSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Subscription s) {
        // Only a first subscription is accepted; later ones leave the fields untouched.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                this.qs = (QueueSubscription<T>) s;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        // An error arriving after termination goes to the global handler instead of downstream.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    /**
     * For failures inside subclass code: fatal errors are rethrown, otherwise upstream is
     * cancelled before the error goes out.
     */
    public final void fail(Throwable t) {
        Exceptions.throwIfFatal(t);
        upstream.cancel();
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
        QueueSubscription<T> qs = this.qs;
        if (qs != null) {
            // Requests carrying the boundary flag get NONE and never reach the upstream.
            if ((mode & BOUNDARY) == 0) {
                int m = qs.requestFusion(mode);
                if (m != NONE) {
                    sourceMode = m;
                }
                return m;
            }
        }
        return NONE;
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public boolean isEmpty() {
        return qs.isEmpty();
    }

    @Override
    public void clear() {
        qs.clear();
    }

    /**
     * Values come only from the upstream queue, so offering values is not part of this role.
     */
    @Override
    public final boolean offer(R e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
