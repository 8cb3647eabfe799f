/*
 * Base for Reactive Streams operators that sit between an upstream Subscription and a downstream
 * Subscriber, and offer themselves to downstream as the QueueSubscription. onSubscribe validates
 * and stores upstream, keeps it as a QueueSubscription when it is one, and then subscribes
 * downstream. Terminal events reach downstream at most once through the done flag. Requests,
 * cancel, isEmpty and clear all pass to upstream, while offer always throws because a fused queue
 * is only read from.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Base of the operators that pass fusion through: it keeps upstream as a QueueSubscription when
 * it is one, and ends downstream once.
 */
public abstract class BasicFuseableSubscriber<T, R> implements Subscriber<T>, QueueSubscription<R> {

    public final Subscriber<? super R> downstream;

    public Subscription upstream;

    /**
     * Null when upstream cannot fuse; isEmpty and clear use it directly, so they may only be
     * called after fusion has been granted.
     */
    public QueueSubscription<T> qs;

    public boolean done;

    public int sourceMode;

    public BasicFuseableSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                this.qs = (QueueSubscription<T>) s;
            }
            // Downstream subscribes only after upstream and qs are set, so it can request, cancel
            // or ask for fusion at once.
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
     * A failure of the operator's own function: upstream is cancelled, then downstream errors.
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

    /**
     * Asks upstream for the mode, unless the poll would cross a thread boundary: the operator's
     * function then must not run in poll.
     */
    public final int transitiveBoundaryFusion(int mode) {
        QueueSubscription<T> qs = this.qs;
        if (qs != null) {
            if ((mode & BOUNDARY) == 0) {
                // The mode upstream grants is stored in sourceMode; NONE leaves sourceMode as it
                // was.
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
        // Requests go straight to upstream; this base keeps no count of its own.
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

    @Override
    public final boolean offer(R e) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
