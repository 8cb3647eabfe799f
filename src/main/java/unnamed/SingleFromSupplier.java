package unnamed;

import java.util.Objects;

/**
 * Emits the value returned by a supplier as a Single. The observer receives its disposable before
 * the supplier runs, so it can dispose early and skip the call.
 */
public final class SingleFromSupplier<T> extends Single<T> {

    public final Supplier<? extends T> supplier;

    public SingleFromSupplier(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        T value;
        try {
            value = Objects.requireNonNull(supplier.get(), "The supplier returned a null value");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // If the observer has already disposed, the failure goes to RxJavaPlugins.onError,
            // because the observer must not be signalled.
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onSuccess(value);
        }
    }
}
