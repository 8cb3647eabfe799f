/*
 * Emits the single value a Supplier produces at subscription time, using a
 * DeferredScalarDisposable that is handed to the observer first. get exposes the same supplier
 * call directly, and both paths reject a null result.
 */
package unnamed;

public final class ObservableFromSupplier<T> extends Observable<T> implements Supplier<T> {

    public final Supplier<? extends T> supplier;

    public ObservableFromSupplier(final Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(final EventObserver<? super T> observer) {
        final DeferredScalarDisposable<T> deferred = new DeferredScalarDisposable<>(observer);

        observer.onSubscribe(deferred);

        // If the observer disposed during onSubscribe, the supplier is never called.
        if (deferred.isDisposed()) {
            return;
        }

        final T value;
        try {
            value = ObjectHelper.requireNonNull(supplier.get(), "Supplier returned a null value.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // An error raised after disposal cannot reach the observer, so it goes to the global
            // RxJavaPlugins handler instead.
            if (!deferred.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        deferred.complete(value);
    }

    @Override
    public T get() throws Throwable {
        return ObjectHelper.requireNonNull(supplier.get(), "The supplier returned a null value.");
    }
}
