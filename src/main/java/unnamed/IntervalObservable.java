/*
 * Emits a Long counter from start through end, one value per period after an initial delay, on the
 * given scheduler. Each subscriber gets its own IntervalObserver, which is both the periodic task
 * and the disposable handed downstream. It extends AtomicReference to hold the scheduling handle,
 * so dispose reaches that handle.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class IntervalObservable extends Observable<Long> {
    public final Scheduler scheduler;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final long start;
    public final long end;

    public IntervalObservable(long start, long end, long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.start = start;
        this.end = end;
    }

    @Override
    public void subscribeActual(EventObserver<? super Long> downstream) {
        IntervalObserver is = new IntervalObserver(downstream, this.start, this.end);
        // onSubscribe comes before scheduling, so downstream has a way to dispose before the first
        // tick.
        downstream.onSubscribe(is);
        Scheduler sch = this.scheduler;
        if (sch instanceof TrampolineScheduler) {
            Scheduler.Worker worker = sch.createWorker();
            // In this branch the worker is stored before any run is scheduled, so a dispose during
            // a run already reaches it.
            is.setResource(worker);
            worker.schedulePeriodically(is, this.initialDelay, this.period, this.unit);
        } else {
            is.setResource(sch.schedulePeriodicallyDirect(is, this.initialDelay, this.period, this.unit));
        }

    }

    public static final class IntervalObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        private static final long serialVersionUID = 1891866368734007884L;
        public final EventObserver<? super Long> downstream;
        public long count;
        public final long end;

        public IntervalObserver(EventObserver<? super Long> downstream, long start, long end) {
            this.downstream = downstream;
            this.count = start;
            this.end = end;
        }

        @Override
        public void run() {
            if (!this.isDisposed()) {
                long c = this.count;
                this.downstream.onNext(c);
                // Equality ends the sequence. With start 3 and end 5, the runs emit 3, 4 and 5,
                // then complete.
                if (c == this.end) {
                    // Downstream may have disposed inside onNext, in which case completion is
                    // skipped.
                    if (!this.isDisposed()) {
                        this.downstream.onComplete();
                    }

                    DisposableHelper.dispose(this);
                } else {
                    this.count = c + 1L;
                }

            }
        }

        public void setResource(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Disposal is tracked by comparing the held reference with the DISPOSED sentinel.
            return this.get() == DisposableHelper.DISPOSED;
        }
    }
}
