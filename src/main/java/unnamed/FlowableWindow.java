/*
 * Splits an item stream into a stream of windows, each emitted downstream as its own sub-stream.
 * timespan and timeskip are compared with item counters, so both are measured in items. Equal
 * values give back-to-back windows, a larger skip drops the items between windows, and a smaller
 * skip makes windows overlap. Each subscriber extends AtomicInteger as a reference count that
 * starts at one for itself and grows by one per new window. Every window is created with the
 * subscriber as its Runnable, each run call removes one reference, and upstream is cancelled when
 * the count reaches zero. Downstream window requests are translated into upstream item requests.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Processor;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableWindow<T> extends AbstractFlowableOperator<T, FlowableSource<T>> {

    public final long timespan;
    public final long timeskip;
    public final int bufferSize;

    public FlowableWindow(FlowableSource<T> source,
            long timespan, long timeskip, int bufferSize) {
        super(source);
        this.timespan = timespan;
        this.timeskip = timeskip;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Subscriber<? super FlowableSource<T>> s) {
        // The subscriber is chosen by comparing skip with span: span 3 and skip 5 picks the skip
        // variant, and span 3 and skip 1 picks the overlap variant.
        if (timeskip == timespan) {
            source.subscribe(new WindowExactSubscriber<>(s, timespan, bufferSize));
        } else
        if (timeskip > timespan) {
            source.subscribe(new WindowSkipSubscriber<>(s, timespan, timeskip, bufferSize));
        } else {
            source.subscribe(new WindowOverlapSubscriber<>(s, timespan, timeskip, bufferSize));
        }
    }

    /**
     * count holds the number of items in the current window and resets to zero when it reaches
     * size, so the next item opens a new window.
     */
    public static final class WindowExactSubscriber<T>
    extends AtomicInteger
    implements ReactiveSubscriber<T>, Subscription, Runnable {

        public static final long serialVersionUID = -2365647875069161133L;

        public final Subscriber<? super FlowableSource<T>> downstream;

        public final long size;

        public final AtomicBoolean cancelled;

        public final int bufferSize;

        public Subscription upstream;

        public long count;

        public UnicastProcessor<T> window;

        public WindowExactSubscriber(Subscriber<? super FlowableSource<T>> actual, long size, int bufferSize) {
            // Starts at one to stand for the subscriber itself, before any window exists.
            super(1);
            this.downstream = actual;
            this.size = size;
            this.cancelled = new AtomicBoolean();
            this.bufferSize = bufferSize;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }

        public void onNext(T t) {
            long i = count;

            UnicastProcessor<T> w = window;

            ConnectOnceFlowable<T> oOpen = null;

            if (i == 0) {
                // Counts the new window as a holder before it is emitted, so a downstream cancel
                // alone cannot bring the count to zero while this window is open.
                getAndIncrement();

                w = UnicastProcessor.create(bufferSize, this);
                window = w;

                oOpen = new ConnectOnceFlowable<>(w);

                downstream.onNext(oOpen);
            }

            i++;

            w.onNext(t);

            // With size 3, items 1 to 3 go to one window. On the third item i equals 3, so the
            // window is cleared and completed, and the fourth item finds count at zero and opens
            // the next window.
            if (i == size) {
                count = 0;
                window = null;
                w.onComplete();
            } else {
                count = i;
            }

            if (oOpen != null) {
                // This runs after the item and any size boundary are handled. When tryConnect
                // succeeds, the window's source is completed at once.
                if (oOpen.tryConnect()) {
                    oOpen.source.onComplete();
                }
            }
        }

        public void onError(Throwable t) {
            Processor<T, T> w = window;
            // A window is still open only if the stream ends mid-window, and it gets the terminal
            // signal before downstream does.
            if (w != null) {
                window = null;
                w.onError(t);
            }
            downstream.onError(t);
        }

        public void onComplete() {
            Processor<T, T> w = window;
            if (w != null) {
                window = null;
                w.onComplete();
            }
            downstream.onComplete();
        }

        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // Each requested window needs size items, saturating on overflow: size 3 and n 2
                // request 6 items.
                long u = BackpressureHelper.multiplyCap(size, n);
                upstream.request(u);
            }
        }

        public void cancel() {
            // The flag makes repeated cancels release the subscriber's own reference only once.
            if (cancelled.compareAndSet(false, true)) {
                run();
            }
        }

        @Override
        public void run() {
            // Upstream is cancelled only when the last reference, from the subscriber or a window,
            // is released.
            if (decrementAndGet() == 0) {
                upstream.cancel();
            }
        }
    }

    /**
     * Handles a skip larger than the span. count runs from zero up to timeskip: items 1 to
     * timespan of each cycle go into a window, and the rest are dropped. With span 2 and skip 5,
     * items 1 and 2 form a window, items 3 to 5 are dropped, and item 6 opens the next window.
     */
    public static final class WindowSkipSubscriber<T>
    extends AtomicInteger
    implements ReactiveSubscriber<T>, Subscription, Runnable {
        public static final long serialVersionUID = -8792836352386833856L;

        public final Subscriber<? super FlowableSource<T>> downstream;

        public final long timespan;
        public final long timeskip;
        public final int bufferSize;

        public final AtomicBoolean cancelled;

        public final AtomicBoolean firstRequest;

        public Subscription upstream;

        public UnicastProcessor<T> window;

        public long count;

        public WindowSkipSubscriber(Subscriber<? super FlowableSource<T>> actual,
                long timespan, long timeskip, int bufferSize) {
            super(1);
            this.downstream = actual;
            this.timespan = timespan;
            this.timeskip = timeskip;
            this.cancelled = new AtomicBoolean();
            this.firstRequest = new AtomicBoolean();
            this.bufferSize = bufferSize;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
            }
        }

        public void onNext(T t) {

            long i = count;

            ConnectOnceFlowable<T> oOpen = null;

            UnicastProcessor<T> w = window;

            if (i == 0) {
                getAndIncrement();

                w = UnicastProcessor.create(bufferSize, this);
                window = w;

                oOpen = new ConnectOnceFlowable<>(w);

                downstream.onNext(oOpen);
            }

            i++;

            // w is null in the gap between a window's end and the next cycle, where the item is
            // discarded.
            if (w != null) {
                w.onNext(t);
            }

            // The window closes once it has received timespan items, while count keeps running
            // until timeskip.
            if (i == timespan) {
                window = null;
                w.onComplete();
            }

            if (i == timeskip) {
                count = 0;
            } else {
                count = i;
            }

            if (oOpen != null) {
                if (oOpen.tryConnect()) {
                    oOpen.source.onComplete();
                }
            }
        }

        public void onError(Throwable t) {
            Processor<T, T> w = window;
            if (w != null) {
                window = null;
                w.onError(t);
            }
            downstream.onError(t);
        }

        public void onComplete() {
            Processor<T, T> w = window;
            if (w != null) {
                window = null;
                w.onComplete();
            }
            downstream.onComplete();
        }

        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // With span 2, skip 5 and n 3, this asks for 2*3 + 3*2 = 12 items, enough for
                // windows at items 1-2, 6-7 and 11-12. The flag lets only one request take this
                // path.
                if (!firstRequest.get() && firstRequest.compareAndSet(false, true)) {
                    // n windows starting from the first
                    long u = BackpressureHelper.multiplyCap(timespan, n);
                    // (n - 1) gap between windows
                    long v = BackpressureHelper.multiplyCap(timeskip - timespan, n - 1);
                    // amount of items needed so that n windows will fit the gaps
                    long w = BackpressureHelper.addCap(u, v);
                    upstream.request(w);
                } else {
                    // any additional window requires skipping timeskip elements
                    long u = BackpressureHelper.multiplyCap(timeskip, n);
                    // The previous request ended exactly at a window's end, so each further window
                    // costs a full timeskip cycle.
                    upstream.request(u);
                }

            }
        }

        public void cancel() {
            if (cancelled.compareAndSet(false, true)) {
                run();
            }
        }

        @Override
        public void run() {
            if (decrementAndGet() == 0) {
                upstream.cancel();
            }
        }
    }

    /**
     * Handles a skip smaller than the span, so several windows are open at once. index counts the
     * items since the last window opened, and a new window opens whenever index is zero, which is
     * every timeskip items. Open windows sit in windows, oldest first, and every item goes to each
     * of them. New windows are not emitted directly; they are queued and delivered by drain as
     * downstream demand allows.
     */
    public static final class WindowOverlapSubscriber<T>
    extends AtomicInteger
    implements ReactiveSubscriber<T>, Subscription, Runnable {

        public static final long serialVersionUID = 2428527070996323976L;

        public final Subscriber<? super FlowableSource<T>> downstream;

        public final long timespan;
        public final long timeskip;
        public final int bufferSize;

        /**
         * Holds windows that have been created but not yet emitted downstream; its size is set
         * from bufferSize.
         */
        public final ArrayBackedQueue<UnicastProcessor<T>> queue;

        /**
         * Holds the windows currently receiving items, with the oldest at the head.
         */
        public final ArrayDeque<UnicastProcessor<T>> windows;

        public volatile boolean cancelled;

        public final AtomicBoolean cancelGuard;

        public final AtomicBoolean firstRequest;

        public final AtomicLong requested;

        /**
         * Serializes drain: only the caller that moves it from zero runs the loop, and other
         * callers only record missed work.
         */
        public final AtomicInteger wip;

        public Subscription upstream;

        /**
         * Counts the items delivered to the oldest open window.
         */
        public long emitted;

        public long index;

        public volatile boolean done;
        public Throwable error;

        public WindowOverlapSubscriber(Subscriber<? super FlowableSource<T>> actual, long timespan, long timeskip, int bufferSize) {
            super(1);
            this.downstream = actual;
            this.timespan = timespan;
            this.timeskip = timeskip;
            this.queue = new ArrayBackedQueue<>(bufferSize);
            this.windows = new ArrayDeque<>();
            this.cancelGuard = new AtomicBoolean();
            this.firstRequest = new AtomicBoolean();
            this.requested = new AtomicLong();
            this.wip = new AtomicInteger();
            this.bufferSize = bufferSize;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        public void onNext(T t) {
            long i = index;

            UnicastProcessor<T> w = null;
            // After cancel no new windows open, but items still reach the windows that are already
            // open.
            if (i == 0 && !cancelled) {
                getAndIncrement();

                w = UnicastProcessor.create(bufferSize, this);
                windows.offer(w);
            }

            i++;

            for (UnicastProcessor<T> q : windows) {
                q.onNext(t);
            }

            // The new window is offered only after it has received the current item, and then
            // drain tries to emit it.
            if (w != null) {
                queue.offer(w);
                drain();
            }

            // When the oldest window reaches timespan items it closes, and emitted shifts to the
            // count the next window already holds. With span 5 and skip 2, windows open at items
            // 1, 3 and 5. After item 5 the first window closes and emitted becomes 5 - 2 = 3,
            // matching the second window's three items.
            long e = emitted + 1;
            if (e == timespan) {
                emitted = e - timeskip;

                UnicastProcessor<T> p = windows.poll();
                if (p != null) {
                    p.onComplete();
                }
            } else {
                emitted = e;
            }

            if (i == timeskip) {
                index = 0;
            } else {
                index = i;
            }

        }

        public void onError(Throwable t) {
            // Open windows get the error at once, and checkTerminated clears any queued windows
            // that were never emitted.
            for (UnicastProcessor<T> w : windows) {
                w.onError(t);
            }
            windows.clear();
            // error is written before the volatile write to done, so a drain that reads done as
            // true also sees error.
            error = t;
            done = true;
            drain();
        }

        public void onComplete() {
            for (UnicastProcessor<T> w : windows) {
                w.onComplete();
            }
            windows.clear();
            done = true;
            drain();
        }

        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // requested limits how many queued windows drain may emit.
                BackpressureHelper.add(requested, n);
                if (!firstRequest.get() && firstRequest.compareAndSet(false, true)) {
                    // The first request needs one full span plus timeskip items for each further
                    // window: span 5, skip 2 and n 3 ask for 5 + 2*2 = 9 items, and the third
                    // window opens at item 5 and ends at item 9.
                    long u = BackpressureHelper.multiplyCap(timeskip, n - 1);
                    long v = BackpressureHelper.addCap(timespan, u);
                    upstream.request(v);
                } else {
                    // Each later window starts timeskip items after the previous one.
                    long u = BackpressureHelper.multiplyCap(timeskip, n);
                    upstream.request(u);
                }
                drain();
            }
        }

        public void cancel() {
            cancelled = true;
            if (cancelGuard.compareAndSet(false, true)) {
                run();
            }
            // drain runs so that windows still queued are completed instead of emitted.
            drain();
        }

        @Override
        public void run() {
            if (decrementAndGet() == 0) {
                upstream.cancel();
            }
        }

        public void drain() {
            if (wip.getAndIncrement() != 0) {
                return;
            }

            int missed = 1;

            Subscriber<? super FlowableSource<T>> a = downstream;
            ArrayBackedQueue<UnicastProcessor<T>> q = queue;

            outer:
            for (;;) {
                // After cancel, queued windows are completed and discarded without being emitted.
                if (cancelled) {
                    UnicastProcessor<T> w;
                    while ((w = q.poll()) != null) {
                        w.onComplete();
                    }
                } else {

                    long r = requested.get();
                    long e = 0;

                    while (e != r) {
                        boolean d = done;
                        UnicastProcessor<T> t = q.poll();
                        boolean empty = t == null;

                        // restart so the cancelled branch discards the queued windows
                        if (cancelled) {
                            continue outer;
                        }

                        // This check comes before an empty poll ends the round. An error is
                        // delivered even while windows remain queued, but completion waits until
                        // the queue is empty.
                        if (checkTerminated(d, empty, a, q)) {
                            return;
                        }

                        if (empty) {
                            break;
                        }

                        ConnectOnceFlowable<T> o = new ConnectOnceFlowable<>(t);

                        a.onNext(o);

                        // When tryConnect succeeds after downstream's onNext returns, the window
                        // is completed.
                        if (o.tryConnect()) {
                            t.onComplete();
                        }

                        e++;
                    }

                    // When demand is used up, the terminal state is still checked, so zero demand
                    // does not hold back completion or an error.
                    if (e == r) {
                        if (cancelled) {
                            continue;
                        }

                        if (checkTerminated(done, q.isEmpty(), a, q)) {
                            return;
                        }
                    }

                    // Unbounded demand of Long.MAX_VALUE is never decremented.
                    if (e != 0 && r != Long.MAX_VALUE) {
                        requested.addAndGet(-e);
                    }
                }

                // The loop repeats while other calls signalled work during this pass and exits
                // only when the missed count drops to zero.
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        public boolean checkTerminated(boolean d, boolean empty, Subscriber<?> a, ArrayBackedQueue<?> q) {
            if (d) {
                Throwable err = error;
                if (err != null) {
                    q.clear();
                    a.onError(err);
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
