/*
 * Defers the choice of a Single's source. The supplier runs again for every subscriber, and the
 * observer is subscribed to whatever source it returns.
 */
package unnamed;

import java.util.Objects;

public final class SingleDefer<T> extends Single<T> {
    public final Supplier<? extends SingleSource<? extends T>> supplier;

    public SingleDefer(Supplier<? extends SingleSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource source;
        // Handles a supplier that throws, or one that returns null, which requireNonNull turns
        // into NullPointerException. After Exceptions.throwIfFatal, the error goes to the observer
        // through EmptyDisposable.error and nothing is subscribed.
        try {
            source = (SingleSource)Objects.requireNonNull(this.supplier.get(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        source.subscribe(observer);
    }
}
