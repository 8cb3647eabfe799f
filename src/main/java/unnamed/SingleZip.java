/*
 * ZipCoordinator counts down from the number of sources and owns one ZipSingleObserver per source,
 * each tagged with its index. Inner observers keep their upstream Disposable and report success or
 * error to the coordinator with that index. values gathers results by index until the count
 * reaches zero, and then zipper builds the single result. values is set to null after success,
 * error or dispose.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Waits for one value of each source, then gives the zipper all of them in source order. The
 * first error ends it and disposes the other sources.
 */
public final class SingleZip {

    private SingleZip() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * The count is the number of values still missing; zero also means ended or disposed.
     */
    public static final class ZipCoordinator<T, R> extends AtomicInteger implements Disposable {

        private static final long serialVersionUID = -5556924161382950569L;

        public final SingleObserver<? super R> downstream;

        public final Function<? super Object[], ? extends R> zipper;

        public final ZipSingleObserver<T>[] observers;

        public Object[] values;

        @SuppressWarnings("unchecked")
        public ZipCoordinator(SingleObserver<? super R> observer, int n, Function<? super Object[], ? extends R> zipper) {
            // For n = 3, the third innerSuccess brings the count to 0 and runs the zipper.
            super(n);
            this.downstream = observer;
            this.zipper = zipper;
            ZipSingleObserver<T>[] o = new ZipSingleObserver[n];
            for (int i = 0; i < n; i++) {
                o[i] = new ZipSingleObserver<>(this, i);
            }
            this.observers = o;
            this.values = new Object[n];
        }

        @Override
        public boolean isDisposed() {
            // Uses <= 0 so a zip that already ended also reads as disposed.
            return get() <= 0;
        }

        @Override
        public void dispose() {
            // getAndSet(0) lets only the first dispose or error act. Later calls find 0 and do
            // nothing.
            if (getAndSet(0) > 0) {
                for (ZipSingleObserver<?> d : observers) {
                    d.dispose();
                }
                values = null;
            }
        }

        void innerSuccess(T value, int index) {
            Object[] vals = values;
            // values is null after dispose or error, and the value is dropped. The count then
            // drops below 0, so the zipper never runs.
            if (vals != null) {
                vals[index] = value;
            }
            if (decrementAndGet() == 0) {
                R v;
                try {
                    // The zipper gets the array the inner observers filled, in source order, index
                    // 0 first.
                    v = Objects.requireNonNull(zipper.apply(vals), "The zipper returned a null value");
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    values = null;
                    downstream.onError(ex);
                    return;
                }
                values = null;
                downstream.onSuccess(v);
            }
        }

        void innerError(Throwable ex, int index) {
            // Only the first error reaches downstream. An error after the end goes to
            // RxJavaPlugins.onError.
            if (getAndSet(0) > 0) {
                for (int i = 0; i < observers.length; i++) {
                    // The failing source is skipped because it has already ended.
                    if (i != index) {
                        observers[i].dispose();
                    }
                }
                values = null;
                downstream.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
        }
    }

    public static final class ZipSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T> {

        private static final long serialVersionUID = 3323743579927613702L;

        public final ZipCoordinator<T, ?> parent;

        public final int index;

        public ZipSingleObserver(ZipCoordinator<T, ?> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts one Disposable. Holding it here lets the coordinator dispose this
            // source.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T value) {
            parent.innerSuccess(value, index);
        }

        @Override
        public void onError(Throwable e) {
            parent.innerError(e, index);
        }
    }
}
