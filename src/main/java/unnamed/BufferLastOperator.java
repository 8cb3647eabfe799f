/*
 * Delays a stream by holding its most recent items in a bounded queue. Each arriving item is
 * queued, and an item is passed downstream only when a newer one arrives while the queue already
 * holds capacity items. The operator wraps each downstream subscriber in a BufferLastSubscriber,
 * which is at once the upstream subscriber, the downstream's subscription and the queue itself.
 * onComplete and onError pass straight through, so items still in the queue at that point are not
 * delivered.
 */
package unnamed;

import java.util.ArrayDeque;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class BufferLastOperator<T> extends AbstractFlowableOperator<T, T> {
    public final int bufferSize;

    public BufferLastOperator(FlowableSource<T> source, int bufferSize) {
        super(source);
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        super.source.subscribe(new BufferLastSubscriber<T>(s, bufferSize));
    }

    /**
     * Extends ArrayDeque so the subscriber is its own queue. Its size never goes above capacity,
     * because onNext polls before it offers once the queue is full.
     */
    public static final class BufferLastSubscriber<T> extends ArrayDeque<T> implements ReactiveSubscriber<T>, Subscription {
        public static final long SERIAL_VERSION_ID = -3807491841935125653L;
        public final Subscriber<? super T> downstream;
        public final int capacity;

        public Subscription upstream;

        public BufferLastSubscriber(Subscriber<? super T> actual, int capacity) {
            super(capacity);
            this.downstream = actual;
            this.capacity = capacity;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // SubscriptionHelper.validate decides whether s is accepted, given the upstream
            // already stored. Only when it is accepted is s kept and this object passed on as the
            // downstream's subscription.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        // Holds back the latest items; once the buffer is full the oldest one is emitted.
        public void onNext(T t) {
            // While the queue is filling, each absorbed item is replaced by a request(1), so
            // downstream demand is not used up by held items. For example, with capacity 2 the
            // first two items are queued and each asks upstream for one more; the third item emits
            // the first.
            if (capacity == size()) {
                downstream.onNext(poll());
            } else {
                upstream.request(1);
            }
            offer(t);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }

        public void onComplete() {
            downstream.onComplete();
        }

        public void onError(Throwable t) {
            downstream.onError(t);
        }

        public void request(long n) {
            upstream.request(n);
        }
    }

}
