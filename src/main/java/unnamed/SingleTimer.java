/*
 * Each subscription makes a TimerDisposable that is both the Runnable given to scheduler and the
 * Disposable given to the observer. subscribeActual hands it to the observer, schedules it with
 * scheduleDirect, and stores the returned task in it. Disposing the TimerDisposable then disposes
 * that task.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Single that emits 0L once, after delay in unit, on scheduler.
 */
public final class SingleTimer extends Single<Long> {

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public SingleTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Long> observer) {
        TimerDisposable timer = new TimerDisposable(observer);
        // The observer gets the disposable before the task is scheduled, so it can dispose before
        // the timer fires.
        observer.onSubscribe(timer);
        Disposable task = scheduler.scheduleDirect(timer, delay, unit);
        // Stores the scheduled task so that dispose() can cancel it.
        timer.setResource(task);
    }

    public static final class TimerDisposable extends AtomicReference<Disposable> implements Runnable, Disposable {
        private static final long serialVersionUID = 8465401857522493082L;

        public final SingleObserver<? super Long> downstream;

        public TimerDisposable(SingleObserver<? super Long> observer) {
            downstream = observer;
        }

        @Override
        public void dispose() {
            // Marks the reference disposed. A task stored after this point is disposed by replace
            // instead of being kept, so the order of setResource and dispose does not matter.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // Always emits 0L; the value carries nothing beyond the timing.
            downstream.onSuccess(0L);
        }

        public void setResource(Disposable resource) {
            // replace does not dispose a resource already held. It only swaps it, unless the
            // reference is disposed.
            DisposableHelper.replace(this, resource);
        }
    }
}
