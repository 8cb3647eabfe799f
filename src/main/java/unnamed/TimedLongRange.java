/*
 * Emits the Long values from start up to and including end, one per period after initialDelay, on
 * the given scheduler. RangeSubscription is both the Subscription handed to the subscriber and the
 * periodic task. Its AtomicLong value counts outstanding requests, and each tick emits one value
 * if a request is pending. When none is pending, it signals MissingBackpressureException instead
 * of buffering. The scheduled task's Disposable is stored in resource, which cancel and completion
 * dispose to stop the ticks.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class TimedLongRange extends FlowableSource<Long> {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final long start;
    public final long end;

    public TimedLongRange(long start, long end, long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start = start;
        this.end = end;
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        RangeSubscription parent = new RangeSubscription(s, start, end);
        // onSubscribe runs before scheduling so the subscriber can request before the first tick;
        // a tick with zero requests ends in an error.
        s.onSubscribe(parent);

        Scheduler sch = scheduler;

        // On a TrampolineScheduler the task runs on a worker created here, and the worker itself
        // becomes the resource.
        if (sch instanceof TrampolineScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            parent.setResource(worker);
            worker.schedulePeriodically(parent, initialDelay, period, unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(parent, initialDelay, period, unit);
            parent.setResource(d);
        }
    }

    public static final class RangeSubscription extends AtomicLong implements Subscription, Runnable {
        public static final long serialVersionUID = -2809475196591179431L;
        public final Subscriber<? super Long> downstream;

        public final AtomicReference<Disposable> resource = new AtomicReference<>();

        public long count;

        public final long end;

        public RangeSubscription(Subscriber<? super Long> downstream, long start, long end) {
            this.downstream = downstream;
            this.count = start;
            this.end = end;
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this, n);
            }
        }

        @Override
        public void run() {
            if (resource.get() != DisposableHelper.DISPOSED) {
                // For start 3 and end 5 with enough requests, the ticks emit 3, 4 and 5, and the
                // third tick also completes.
                long r = get();
                if (r != 0L) {
                    long count = this.count;

                    downstream.onNext(count);

                    if (count == end) {
                        // Rechecked because onNext may have cancelled; a cancelled subscriber then
                        // gets no onComplete.
                        if (resource.get() != DisposableHelper.DISPOSED) {
                            downstream.onComplete();
                        }
                        DisposableHelper.dispose(resource);
                        return;
                    }
                    this.count = count + 1;

                    // Long.MAX_VALUE marks unbounded demand, so it is never decremented.
                    if (r != Long.MAX_VALUE) {
                        decrementAndGet();
                    }
                } else {
                    downstream.onError(new MissingBackpressureException("Can't deliver value " + count + " due to lack of requests"));
                    DisposableHelper.dispose(resource);
                }
            }
        }

        @Override
        public void cancel() {
            DisposableHelper.dispose(resource);
        }

        public void setResource(Disposable d) {
            DisposableHelper.setOnce(resource, d);
        }
    }
}
