/*
 * Emits every item of the main Flowable together with the success value of the fallback Single. It
 * completes only once the main source has completed and that value has gone out. subscribeActual
 * hands one SwitchIfEmptySubscriber to the downstream and subscribes it to both sources; the
 * fallback reaches it through InnerSingleObserver. onNext, onInnerSuccess, request and cancel
 * share the subscriber's inherited AtomicInteger work counter, so only one thread emits at a time
 * while the others park their item in the queue or singleItem. An error from either side cancels
 * or disposes the other and is delivered from drainLoop.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Merges the items of the main source with the success value of the other source.
 *
 * @param <T> the value type
 */
public final class FlowableSwitchIfEmpty<T> extends AbstractFlowableOperator<T, T> {

    public final SingleSource<? extends T> fallback;

    public FlowableSwitchIfEmpty(FlowableSource<T> source, SingleSource<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        SwitchIfEmptySubscriber<T> parent = new SwitchIfEmptySubscriber<>(observer);
        // The downstream gets the subscription before either source is subscribed, so it can
        // request or cancel before the first item arrives.
        observer.onSubscribe(parent);
        source.subscribeWith(parent);
        // The fallback is subscribed right after the main source rather than after it ends, so its
        // value can be emitted between main items.
        fallback.subscribe(parent.inner);
    }

    /**
     * The inherited integer counts pending drain requests, and whichever caller moves it away from
     * 0 owns the emission path until it brings it back to 0.
     */
    public static final class SwitchIfEmptySubscriber<T>
    extends AtomicInteger
    implements ReactiveSubscriber<T>, Subscription {

        public static final long serialVersionUID = -4592979584110982903L;

        // the inner value is waiting to be emitted
        public static final int STATE_HAS_VALUE = 1;
        // the inner value was emitted
        public static final int STATE_DONE = 2;

        public final Subscriber<? super T> downstream;

        /**
         * Holds the main source's subscription, used for replenishing demand and for cancelling.
         */
        public final AtomicReference<Subscription> upstream;

        public final InnerSingleObserver<T> inner;

        /**
         * Keeps the error from either source; drainLoop checks it at each step and delivers it
         * downstream.
         */
        public final ErrorCollector errors;

        /**
         * Total demand from the downstream, compared with emitted to tell whether another item may
         * be sent.
         */
        public final AtomicLong requested;

        public final int prefetch;

        /**
         * Replenishment batch of three quarters of prefetch; with a prefetch of 128 it is 128 - 32
         * = 96, so upstream is asked for 96 more after every 96 items emitted.
         */
        public final int limit;

        /**
         * Created only when a main item cannot be emitted at once, and set back to null on
         * termination or cancellation.
         */
        public volatile PlainQueue<T> queue;

        /**
         * Holds the fallback value while sourceMode is STATE_HAS_VALUE.
         */
        public T singleItem;

        /**
         * Items sent downstream so far; like produced, it is only written by the thread that owns
         * the work counter.
         */
        public long emitted;

        public volatile boolean cancelled;

        public volatile boolean done;

        /**
         * State of the fallback: 0 until it succeeds, then STATE_HAS_VALUE or STATE_DONE;
         * completion downstream requires STATE_DONE.
         */
        public volatile int sourceMode;

        /**
         * Main items emitted since the last upstream request, counted up to limit.
         */
        public int produced;

        public SwitchIfEmptySubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<>();
            this.inner = new InnerSingleObserver<>(this);
            this.errors = new ErrorCollector();
            this.requested = new AtomicLong();
            this.prefetch = FlowableSource.bufferSize();
            this.limit = prefetch - (prefetch >> 2);
        }

        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.setOnce(upstream, s, prefetch);
        }

        @Override
        public void onNext(T t) {
            // The counter was 0, so this thread emits directly without going through the drain
            // loop.
            if (compareAndSet(0, 1)) {
                long e = emitted;
                if (requested.get() != e) {
                    BasicQueue q = queue;
                    // A non-empty queue means earlier items are still waiting, so this one goes
                    // behind them to keep order.
                    if (q != null && !q.isEmpty()) {
                        q.offer(t);
                    } else {
                        emitted = e + 1;
                        downstream.onNext(t);

                        int p = produced + 1;
                        // After limit direct emissions the same number is requested from upstream
                        // again.
                        if (p == limit) {
                            produced = 0;
                            upstream.get().request(p);
                        } else {
                            produced = p;
                        }
                    }
                } else {
                    // With no demand, the item is parked for drainLoop.
                    getOrCreateQueue().offer(t);
                }
                // A non-zero result means other signals arrived while emitting, so the loop must
                // run to handle them.
                if (decrementAndGet() == 0) {
                    return;
                }
            } else {
                // Another thread owns the counter; the item is queued, and this thread drains only
                // if the counter had dropped to 0 by the time of the increment.
                getOrCreateQueue().offer(t);

                if (getAndIncrement() != 0) {
                    return;
                }
            }

            drainLoop();
        }

        /**
         * Only called from onNext, whose calls the main source issues one at a time, so lazy
         * creation runs for one caller at a time.
         */
        public PlainQueue<T> getOrCreateQueue() {
            PlainQueue<T> c = queue;
            if (c == null) {
                c = new ArrayBackedQueue<>(FlowableSource.bufferSize());
                queue = c;
            }
            return c;
        }

        @Override
        public void onError(Throwable throwable) {
            // Only an error accepted by tryAddError disposes the fallback; drainLoop then delivers
            // it.
            if (errors.tryAddError(throwable)) {
                DisposableHelper.dispose(inner);
                drain();
            }
        }

        @Override
        public void onComplete() {
            // Completion waits in drainLoop until the queue is empty and the fallback value has
            // been emitted.
            done = true;
            drain();
        }

        /**
         * Mirrors onNext for the fallback value: it is sent directly when the counter is free and
         * demand exists, otherwise stored in singleItem for drainLoop.
         */
        public void onInnerSuccess(T item) {

            if (compareAndSet(0, 1)) {

                long e = emitted;
                if (requested.get() != e) {
                    emitted = e + 1;
                    downstream.onNext(item);

                    // Marks the fallback finished so a completed main source can now complete
                    // downstream; the method then falls through to drainLoop, which releases the
                    // counter.
                    sourceMode = STATE_DONE;
                } else {
                    singleItem = item;
                    sourceMode = STATE_HAS_VALUE;
                    if (decrementAndGet() == 0) {
                        return;
                    }
                }
            } else {
                singleItem = item;
                sourceMode = STATE_HAS_VALUE;
                if (getAndIncrement() != 0) {
                    return;
                }
            }

            drainLoop();
        }

        public void onInnerError(Throwable throwable) {
            if (errors.tryAddError(throwable)) {
                // A fallback error cancels the main source before the error is drained.
                SubscriptionHelper.cancel(upstream);
                drain();
            }
        }

        @Override
        public void request(long n) {
            // Demand is added first so the drain that follows can emit parked items.
            BackpressureHelper.add(requested, n);
            drain();
        }

        @Override
        public void cancel() {
            // cancelled is set first so a running drainLoop stops at its next check and clears the
            // buffers itself.
            cancelled = true;
            SubscriptionHelper.cancel(upstream);
            DisposableHelper.dispose(inner);
            errors.terminateAndReport();
            // The buffers are cleared here only when no drain is running; the counter is left
            // non-zero, so later onNext calls only enqueue and later drains return at once.
            if (getAndIncrement() == 0) {
                queue = null;
                singleItem = null;
            }
        }

        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            drainLoop();
        }

        // emits the inner value and the queued items as long as there is demand
        public void drainLoop() {
            // missed starts at 1 for the increment that let this thread in; each pass subtracts
            // what it has handled, and a non-zero result means more signals arrived and another
            // pass is needed.
            int missed = 1;

            Subscriber<? super T> a = downstream;
            // emitted and produced are copied into locals and written back before the counter is
            // released.
            long e = emitted;
            int p = produced;
            int lim = limit;

            for (; ; ) {

                long r = requested.get();

                // Each step checks cancellation and errors before emitting, so both take effect
                // ahead of any further item.
                while (e != r) {
                    if (cancelled) {
                        singleItem = null;
                        queue = null;
                        return;
                    }

                    if (errors.get() != null) {
                        singleItem = null;
                        queue = null;
                        errors.terminateTo(downstream);
                        return;
                    }

                    int sm = sourceMode;

                    // A parked fallback value goes out before the next queued main item.
                    if (sm == STATE_HAS_VALUE) {
                        T v = singleItem;
                        singleItem = null;
                        sourceMode = STATE_DONE;

                        a.onNext(v);
                        e++;
                        continue;
                    }

                    // done is read before polling, so completion happens only when done was
                    // already set and the poll still came back empty, and no item queued before
                    // completion is skipped.
                    boolean d = done;

                    PlainQueue<T> q = queue;
                    Object v = q != null ? q.poll() : null;
                    boolean empty = v == null;

                    // Example: main completed, queue drained and fallback in STATE_DONE gives
                    // onComplete; with sourceMode still 0, the empty poll breaks the loop and
                    // waits for the fallback.
                    if (d && empty && sm == STATE_DONE) {
                        queue = null;
                        a.onComplete();
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext((T) v);

                    e++;

                    // Every lim main items taken from the queue, upstream is asked for lim more,
                    // matching the direct path in onNext.
                    if (++p == lim) {
                        p = 0;
                        upstream.get().request(lim);
                    }
                }

                // With demand used up, the loop can still end the sequence without emitting: by
                // cancellation, by a pending error, or by completion with nothing left.
                if (e == r) {
                    if (cancelled) {
                        singleItem = null;
                        queue = null;
                        return;
                    }

                    if (errors.get() != null) {
                        singleItem = null;
                        queue = null;
                        errors.terminateTo(downstream);
                        return;
                    }

                    boolean d = done;

                    BasicQueue q = this.queue;
                    boolean empty = q == null || q.isEmpty();

                    if (d && empty && sourceMode == STATE_DONE) {
                        queue = null;
                        a.onComplete();
                        return;
                    }
                }

                emitted = e;
                produced = p;
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        /**
         * Forwards the fallback's signals to the parent, and as an AtomicReference holds the
         * fallback's Disposable so the parent's onError and cancel can dispose it.
         */
        public static final class InnerSingleObserver<T>
        extends AtomicReference<Disposable>
        implements SingleObserver<T> {

            private static final long serialVersionUID = -2935427570954647017L;

            public final SwitchIfEmptySubscriber<T> parent;

            public InnerSingleObserver(SwitchIfEmptySubscriber<T> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(T t) {
                parent.onInnerSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                parent.onInnerError(e);
            }
        }
    }
}
