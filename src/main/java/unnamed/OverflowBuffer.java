/*
 * Holds upstream items in a bounded deque that drops its oldest entry when full, and delivers them
 * downstream only after upstream completes. onSubscribe asks upstream for everything and onNext
 * fills the deque. Once done is set, drain emits up to the requested count, and its wip counter
 * lets only one caller emit at a time. Errors bypass the buffer and go straight downstream.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class OverflowBuffer<T> extends AbstractFlowableOperator<T, T> {
    public final int capacity;

    public OverflowBuffer(FlowableSource<T> source, int capacity) {
        super(source);
        this.capacity = capacity;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new BufferSubscriber<>(subscriber, this.capacity));
    }

    /**
     * The subscriber is itself the deque, so the buffer, the upstream subscriber and the
     * downstream subscription are one object.
     */
    public static final class BufferSubscriber<T> extends ArrayDeque<T>
            implements ReactiveSubscriber<T>,  Subscription {

        public static final long SERIAL_VERSION_ID = 7240042530241604978L;
        public final int limit;
        public final Subscriber<? super T> downstream;
        public Subscription upstream;
        public volatile boolean cancelled;

        public volatile boolean done;

        public final AtomicLong requested = new AtomicLong();

        public final AtomicInteger wip = new AtomicInteger();
        public BufferSubscriber(Subscriber<? super T> downstream, int limit) {
            this.downstream = downstream;
            this.limit = limit;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
                // Upstream is asked for an unbounded amount because the bounded deque, not
                // upstream, absorbs the gap between production and downstream demand.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {
            // Drop the oldest item once the buffer is full.
            if (limit == this.size()) {
                this.poll();
            }
            // offer appends at the tail and poll removes from the head, so with limit 3 and items
            // 1 to 5 the deque ends holding 3, 4, 5. ArrayDeque rejects null items with a
            // NullPointerException.
            this.offer(value);
        }

        @Override
        public void onError(Throwable t) {
            // The error is passed on at once: buffered items are not delivered and done is not
            // set.
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // A request that arrives after completion drains the buffered items right away.
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            upstream.cancel();
        }

        public void drain() {
            // Only the caller that moves wip from 0 runs the loop; other callers only increment
            // wip, and the loop repeats until decrementAndGet reaches 0, so a request or
            // completion that arrives during a drain gets another pass.
            if (wip.getAndIncrement() == 0) {
                final Subscriber<? super T> subscriber = downstream;
                long r;
                do {
                    r = requested.get();
                    if (cancelled) {
                        return;
                    }
                    if (done) {
                        long e = 0L;
                        while (true) {
                            // Each pass emits at most r items, counted in e; if the deque runs out
                            // first, poll returns null and completion is signalled at once.
                            if (e == r) {
                                break;
                            }
                            if (cancelled) {
                                return;
                            }
                            T t = this.poll();
                            if (t == null) {
                                subscriber.onComplete();
                                return;
                            }
                            subscriber.onNext(t);
                            e++;
                        }
                        // If exactly r items emptied the deque, completion is sent without waiting
                        // for another request.
                        if (isEmpty()) {
                            subscriber.onComplete();
                            return;
                        }
                        if (e != 0) {
                            // Subtracting the emitted count keeps only outstanding demand.
                            // Example: with 3 items buffered, request(2) emits two; a later
                            // request(1) emits the last, then isEmpty triggers onComplete.
                            r = BackpressureHelper.produced(requested, e);
                        }
                    }
                } while (wip.decrementAndGet() != 0);
            }
        }
    }
}
