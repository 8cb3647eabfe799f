/*
 * Moves the delivery of a Single's success value or error onto a given scheduler. The inner
 * observer stores the signal in a field, schedules itself as a Runnable, and in run passes the
 * stored value or error downstream. The upstream disposable is swapped for the scheduled task, so
 * dispose also cancels a pending delivery.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Signals the success item or error on the given scheduler.
 *
 * @param <T>
 *            the value type
 */
public final class SingleObserveOn<T> extends Single<T> {

    final SingleSource<T> source;

    final Scheduler scheduler;

    public SingleObserveOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {

        source.subscribe(new ObserveOnSingleObserver<>(observer, scheduler));
    }

    public static final class ObserveOnSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>,
            Disposable, Runnable {

        private static final long serialVersionUID = 3528003840217436037L;

        final SingleObserver<? super T> downstream;

        final Scheduler scheduler;

        T value;

        Throwable error;

        public ObserveOnSingleObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first Disposable, so downstream is told of the subscription
            // just once.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            // replace swaps in the scheduled task without disposing the upstream Disposable, which
            // has already signalled.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            this.error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // The error is checked first. When it is null, the stored value is delivered as the
            // success item.
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
