/*
 * Maybe that emits 0L once after a delay on a given scheduler. Each subscription creates a
 * TimerObserver and hands it downstream first, so disposal is possible at once. It then schedules
 * the observer and stores the scheduler's Disposable in it. Running the task signals onSuccess(0L)
 * and nothing else.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable extends Maybe<Long> {

    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public TimerObservable(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }
    @Override
    public void subscribeActual(MaybeObserver<? super Long> observer) {
        TimerObserver ios = new TimerObserver(observer);
        observer.onSubscribe(ios);

        Disposable d = scheduler.scheduleDirect(ios, delay, unit);
        // replace stores the task handle. If the observer was already disposed before scheduling
        // returned, the handle is disposed instead, which cancels the timer.
        ios.replaceDisposable(d);
    }
    public static final class TimerObserver extends AtomicReference<Disposable>
            implements Disposable, Runnable {

        private static final long serialVersionUID = 2875964065294031672L;

        public final MaybeObserver<? super Long> downstream;

        public TimerObserver(MaybeObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        public void replaceDisposable(Disposable d) {
            DisposableHelper.replace(this, d);
        }

        @Override
        public void run() {
            downstream.onSuccess(0L);
        }
    }
}
