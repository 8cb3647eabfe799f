/*
 * Lets a source emit without regard to demand, while the subscriber gets no more than it
 * requested. Upstream is asked for everything, each new item overwrites a single slot, and drain
 * passes the slot's item on whenever demand allows. Items that arrive between requests are
 * therefore dropped, except the newest: if A, B and C arrive with no demand, a later request(1)
 * delivers only C. Completion waits until the slot is empty, while an error is delivered at once
 * and discards any waiting item.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableOnBackpressureLatest<T> extends AbstractFlowableOperator<T, T> {

    public FlowableOnBackpressureLatest(FlowableSource<T> source) {
       super(source);
   }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        super.source.subscribe(new LatestSubscriber<T>(s));
    }

    /**
     * The inherited integer counts calls to drain. Only the caller that moves it up from 0 runs
     * the loop; other callers just add to it.
     */
    public static final class LatestSubscriber<T> extends AtomicInteger implements ReactiveSubscriber<T>, Subscription {

        public static final long serialVersionUID = 163080509307634843L;

        public final Subscriber<? super T> downstream;

        public Subscription upstream;

        public volatile boolean cancelled;

        public volatile boolean done;
        /**
         * Written before the volatile done, so a drain that reads done as true also sees this
         * error.
         */
        public Throwable error;

        public final AtomicReference<T> queue = new AtomicReference<T>();

        public final AtomicLong requested = new AtomicLong();

        public LatestSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);

                // Requests without limit, because this operator, not upstream, enforces downstream
                // demand.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Overwrites any item that has not been delivered yet.
            queue.lazySet(t);
            drain();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            done = true;
            drain();
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if(!cancelled) {
                cancelled = true;

                upstream.cancel();

                // If no drain is running, this claims the counter and never releases it, so the
                // slot is cleared here and later drains return at once. If a drain is running, the
                // increment makes it loop again, and checkTerminated then clears the slot.
                if (getAndIncrement() == 0) {
                    queue.lazySet(null);
                }
            }
        }

        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            final Subscriber<? super T> a = downstream;
            final AtomicLong r = requested;
            final AtomicReference<T> q = queue;

            int missed = 1;

            for (;;) {
                long e = 0L;

                // Emits while the delivered count is below demand. A null from getAndSet means
                // nothing has arrived since the last emission.
                while (e != r.get()) {
                    boolean d = done;

                    T v = q.getAndSet(null);

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a, q)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);

                    e++;
                }

                // With demand used up, termination is still checked, so a finished source
                // completes without needing another request.
                if (e == r.get()) {
                    boolean d = done;

                    boolean empty = q.get() == null;

                    if (checkTerminated(d, empty, a, q)) {
                        return;
                    }
                }

                if (e != 0L) {
                    BackpressureHelper.produced(r, e);
                }

                // Subtracts the passes handled so far. A nonzero result means more drain calls
                // arrived during this pass, so the loop runs again.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public boolean checkTerminated(boolean d, boolean empty, Subscriber<?> a, AtomicReference<T> q) {
            if (cancelled) {
                q.lazySet(null);
                return true;
            }
            if (d) {
                Throwable e = error;
                if (e != null) {
                    q.lazySet(null);
                    a.onError(e);
                    return true;
                } else
                if (empty) {
                    a.onComplete();
                    return true;
                }
            }
            return false;
        }
    }
}
