/*
 * Subscribes to a Single source and re-emits its success value on the given scheduler after the
 * delay. Errors also go through the scheduler, and are delayed only when delayError is true. One
 * SequentialDisposable handed to the downstream first holds the upstream subscription and then the
 * scheduled task, so disposing it reaches whichever stage is active.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Delays the emission of the success signal or error signal from the source SingleSource
 * by a given amount of time.
 *
 * @param <T> the value type
 */
public final class SingleDelay<T> extends Single<T> {

    public final SingleSource<? extends T> source;
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public SingleDelay(SingleSource<? extends T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        SequentialDisposable sd = new SequentialDisposable();
        // The downstream gets sd before the source is subscribed, so it can dispose during the
        // source's own subscription.
        observer.onSubscribe(sd);
        source.subscribe(new DelayObserver(sd, observer));
    }

    public final class DelayObserver implements SingleObserver<T> {

        public final SequentialDisposable sd;

        public final SingleObserver<? super T> downstream;

        public DelayObserver(SequentialDisposable sd, SingleObserver<? super T> observer) {
            this.sd = sd;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            sd.replace(d);
        }

        @Override
        public void onSuccess(final T value) {
            // The value is captured in OnSuccessTask and delivered on the scheduler, not on the
            // thread that called onSuccess.
            sd.replace(scheduler.scheduleDirect(new OnSuccessTask(value), delay, unit));
        }

        /**
         * With a delay of 5 seconds and delayError false, the error is scheduled with 0 delay, so
         * it still reaches the downstream through the scheduler rather than directly.
         */
        @Override
        public void onError(final Throwable e) {
            // errors are only delayed when delayError is set
            sd.replace(scheduler.scheduleDirect(new OnErrorTask(e), delayError ? delay : 0, unit));
        }

        public final class OnSuccessTask implements Runnable {
            public final T value;

            public OnSuccessTask(T value) {
                this.value = value;
            }

            @Override
            public void run() {
                downstream.onSuccess(value);
            }
        }

        public final class OnErrorTask implements Runnable {
            public final Throwable error;

            public OnErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                downstream.onError(error);
            }
        }
    }
}
