/*
 * Emits an increasing Long counter, starting at 0, on a scheduler after an initial delay and then
 * once every period. subscribeActual hands the subscriber an IntervalSubscription and then
 * schedules that subscription as the periodic task. The subscription keeps the outstanding request
 * count in its own AtomicLong value. It also holds the scheduled task's Disposable so that cancel
 * can stop the ticks.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class IntervalFlowable extends FlowableSource<Long> {
    public final Scheduler scheduler;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public IntervalFlowable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        IntervalSubscription is = new IntervalSubscription(s);
        // The subscriber receives the subscription before anything is scheduled, so it can request
        // items before the first tick runs.
        s.onSubscribe(is);
        Scheduler sch = this.scheduler;
        // For a TrampolineScheduler, a Worker is created and stored as the resource, so cancel
        // disposes the worker. Any other scheduler schedules the task directly, and the returned
        // Disposable is stored instead.
        if (sch instanceof TrampolineScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            is.setResource(worker);
            worker.schedulePeriodically(is, this.initialDelay, this.period, this.unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(is, this.initialDelay, this.period, this.unit);
            is.setResource(d);
        }

    }

    public static final class IntervalSubscription extends AtomicLong implements Subscription, Runnable {
        public static final long serialVersionUID = -2809475196591179431L;
        public final Subscriber<? super Long> downstream;
        /**
         * Next value to emit; only run reads and increments it.
         */
        public long count;
        public final AtomicReference<Disposable> resource = new AtomicReference<>();

        public IntervalSubscription(Subscriber<? super Long> downstream) {
            this.downstream = downstream;
        }

        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this, n);
            }

        }

        public void cancel() {
            DisposableHelper.dispose(this.resource);
        }

        /**
         * Each tick emits one value if any are requested and otherwise fails. Example: after
         * request(2), ticks emit 0 and 1 and bring the request count to 0. The third tick sends
         * MissingBackpressureException for value 2 and disposes the schedule.
         */
        public void run() {
            if (this.resource.get() != DisposableHelper.DISPOSED) {
                if (this.get() != 0L) {
                    this.downstream.onNext(this.count++);
                    BackpressureHelper.produced(this, 1L);
                } else {
                    this.downstream.onError(new MissingBackpressureException("Can't deliver value " + this.count + " due to lack of requests"));
                    DisposableHelper.dispose(this.resource);
                }
            }

        }

        public void setResource(Disposable d) {
            DisposableHelper.setOnce(this.resource, d);
        }
    }
}
