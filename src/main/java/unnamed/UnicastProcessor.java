/*
 * A processor with a single subscriber: onNext puts items in an unbounded queue, and drain hands
 * them to the subscriber no faster than the demand tracked in requested. drain is the one place
 * that emits, kept to one thread at a time by the wip counter; onNext, onError, onComplete,
 * request and the first subscribe all call it. done, error and cancelled form the shared end
 * state. A subscriber that arrives late still gets the queued items and then the end signal.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Buffers what it receives until its one subscriber takes it, no faster than that subscriber
 * requests. onTerminate runs once, on the first of completion, error or cancel.
 */
public final class UnicastProcessor<T> extends FlowableProcessor<T> {

    /**
     * Unbounded and lock-free, so onNext never blocks; it is emptied by drain or cleared on
     * cancel.
     */
    public final ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<>();

    /**
     * Held atomically so that doTerminate can take it with getAndSet(null); any later caller finds
     * null.
     */
    public final AtomicReference<Runnable> onTerminate;

    /**
     * Null until the subscriber is set and again after the end or a cancel, which drain reads as
     * nobody to emit to.
     */
    public final AtomicReference<Subscriber<? super T>> downstream = new AtomicReference<>();

    /**
     * Set by the first subscribe; every later subscriber gets an error.
     */
    public final AtomicBoolean once = new AtomicBoolean();

    /**
     * Counts calls to drain; only the caller that moves it from 0 emits, and the others only add
     * work for that caller to loop on.
     */
    public final AtomicInteger wip = new AtomicInteger();

    /**
     * Outstanding demand; Long.MAX_VALUE means unbounded and is never decreased.
     */
    public final AtomicLong requested = new AtomicLong();

    public final Subscription subscription = new UnicastSubscription();

    public volatile boolean done;

    /**
     * Not volatile: it is read only by checkTerminated, after done has been seen.
     */
    public Throwable error;

    public volatile boolean cancelled;

    public UnicastProcessor(Runnable onTerminate) {
        this.onTerminate = new AtomicReference<>(onTerminate);
    }

    public static <T> UnicastProcessor<T> create(int capacityHint) {
        return new UnicastProcessor<>(null);
    }

    public static <T> UnicastProcessor<T> create(int capacityHint, Runnable onTerminate) {
        return new UnicastProcessor<>(onTerminate);
    }

    /**
     * The same processor, safe to signal from several threads.
     */
    public FlowableProcessor<T> toSerialized() {
        return new SerializedProcessor<>(this);
    }

    void doTerminate() {
        Runnable r = onTerminate.getAndSet(null);
        if (r != null) {
            r.run();
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (done || cancelled) {
            s.cancel();
        } else {
            // Upstream is asked for everything; the queue absorbs the gap between that and
            // downstream's demand.
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(T t) {
        // After the end or a cancel, further items are dropped.
        if (done || cancelled) {
            return;
        }
        queue.offer(t);
        drain();
    }

    @Override
    public void onError(Throwable t) {
        if (done || cancelled) {
            // A second terminal signal cannot be delivered downstream, so it goes to the global
            // error handler.
            RxJavaPlugins.onError(t);
            return;
        }
        // error is written before the volatile done, so a drain that sees done also sees error.
        error = t;
        done = true;
        // onTerminate runs before the queued items and the end signal reach the subscriber.
        doTerminate();
        drain();
    }

    @Override
    public void onComplete() {
        if (done || cancelled) {
            return;
        }
        done = true;
        doTerminate();
        drain();
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // The plain get skips the compareAndSet once a subscriber is in; compareAndSet lets only
        // one of several racing callers win.
        if (!once.get() && once.compareAndSet(false, true)) {
            // onSubscribe comes before downstream is set, so a request made inside onSubscribe
            // only adds to requested, and the drain below emits for it.
            s.onSubscribe(subscription);
            downstream.set(s);
            // If the subscriber cancelled inside onSubscribe, it is released and nothing is
            // emitted.
            if (cancelled) {
                downstream.lazySet(null);
            } else {
                drain();
            }
        } else {
            EmptySubscription.error(new IllegalStateException("This processor allows only a single Subscriber"), s);
        }
    }

    /**
     * Emits what is queued up to the requested amount, on one thread at a time, then the end.
     */
    void drain() {
        if (wip.getAndIncrement() != 0) {
            return;
        }
        // missed starts at 1 for this call and is subtracted from wip after each pass. Example: if
        // two more calls arrive during a pass, wip is 3; subtracting 1 leaves 2, so another pass
        // runs and then subtracts 2.
        int missed = 1;
        for (;;) {
            // With no subscriber yet, nothing is taken from the queue, so items wait for a late
            // subscriber.
            Subscriber<? super T> a = downstream.get();
            if (a != null) {
                long r = requested.get();
                long e = 0L;
                while (e != r) {
                    // done is read before polling: if done was set and the poll then finds
                    // nothing, no item can still be arriving, so the end may be sent.
                    boolean d = done;
                    T t = queue.poll();
                    if (checkTerminated(d, t == null, a)) {
                        // Returning here leaves wip above 0, so every later drain call returns at
                        // once and nothing more is emitted.
                        return;
                    }
                    if (t == null) {
                        break;
                    }
                    a.onNext(t);
                    e++;
                }
                // When demand is used up, the end can still be sent if the queue is empty, since
                // an end signal needs no request.
                if (e == r && checkTerminated(done, queue.isEmpty(), a)) {
                    return;
                }
                // Only what was emitted is subtracted, so requests that arrived during the pass
                // stay counted.
                if (e != 0L && r != Long.MAX_VALUE) {
                    requested.addAndGet(-e);
                }
            }
            missed = wip.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * True when drain must stop: on cancel it drops the queue, and once done and empty it releases
     * the subscriber and then sends it the error or the completion.
     */
    boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a) {
        if (cancelled) {
            queue.clear();
            downstream.lazySet(null);
            return true;
        }
        if (d && empty) {
            Throwable e = error;
            downstream.lazySet(null);
            if (e != null) {
                a.onError(e);
            } else {
                a.onComplete();
            }
            return true;
        }
        return false;
    }

    final class UnicastSubscription implements Subscription {

        @Override
        public void request(long n) {
            // Only an n that passes validate is added to requested; drain then emits for the new
            // demand.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (cancelled) {
                return;
            }
            // cancelled is set before doTerminate, so onNext, onError and onComplete drop their
            // signals from here on.
            cancelled = true;
            doTerminate();
            downstream.lazySet(null);
            // If no drain is running, the queue is cleared here; otherwise the running drain sees
            // cancelled and clears it. Either way wip stays above 0, so no later drain starts.
            if (wip.getAndIncrement() == 0) {
                downstream.lazySet(null);
                queue.clear();
            }
        }
    }

    /**
     * Wraps a processor so that its onNext, onError and onComplete go through a
     * SerializedSubscriber, while subscribing and onSubscribe go straight to the wrapped
     * processor.
     */
    static final class SerializedProcessor<T> extends FlowableProcessor<T> {
        final FlowableProcessor<T> actual;
        final SerializedSubscriber<T> serial;

        SerializedProcessor(FlowableProcessor<T> actual) {
            this.actual = actual;
            this.serial = new SerializedSubscriber<>(actual);
        }

        @Override
        public void subscribeActual(Subscriber<? super T> s) {
            actual.subscribe(s);
        }

        @Override
        public void onSubscribe(Subscription s) {
            actual.onSubscribe(s);
        }

        @Override
        public void onNext(T t) {
            serial.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            serial.onError(t);
        }

        @Override
        public void onComplete() {
            serial.onComplete();
        }
    }
}
