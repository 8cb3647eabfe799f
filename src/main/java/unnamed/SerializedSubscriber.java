/*
 * Serialises calls from several threads into one Subscriber with an emitter loop, and passes
 * itself downstream as the Subscription, sending request and cancel to the stored upstream. The
 * first caller delivers and then drains queued batches. done is set when a terminal signal is
 * accepted; it turns away every later signal, and a late error goes to RxJavaPlugins.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Lets several threads signal one subscriber: a signal that comes while another is being
 * delivered waits in a list, and the thread that delivers runs the list after its own. The end
 * is delivered once.
 */
public final class SerializedSubscriber<T> implements Subscriber<T>, Subscription {

    public final Subscriber<? super T> downstream;

    public Subscription upstream;

    public boolean emitting;

    public List<Object> queue;

    public volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only a subscription that SubscriptionHelper.validate accepts against the stored upstream
        // is kept and announced downstream.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }
        downstream.onNext(t);
        emitLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        synchronized (this) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            // The error waits behind values queued earlier, so downstream still receives those
            // values first.
            if (emitting) {
                add(NotificationLite.error(t));
                return;
            }
            emitting = true;
        }
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }
        downstream.onComplete();
    }

    void add(Object signal) {
        List<Object> q = queue;
        if (q == null) {
            q = new ArrayList<>(4);
            queue = q;
        }
        q.add(signal);
    }

    @SuppressWarnings("unchecked")
    void emitLoop() {
        for (;;) {
            List<Object> q;
            // The batch is swapped out under the lock and delivered outside it, so producers keep
            // appending to a fresh list.
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            for (Object o : q) {
                // Example: while thread A delivers x, thread B queues y and then complete; A's
                // loop delivers y, then onComplete, and returns with emitting still set.
                if (NotificationLite.isComplete(o)) {
                    downstream.onComplete();
                    return;
                } else if (o instanceof NotificationLite.ErrorNotification) {
                    downstream.onError(((NotificationLite.ErrorNotification) o).error);
                    return;
                }
                downstream.onNext((T) o);
            }
        }
    }

    @Override
    public void request(long n) {
        // upstream is used without a check, so request and cancel need onSubscribe to have stored
        // it first.
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}
