/*
 * Completable that, on each subscription, asks the supplier for a fresh error and signals it to
 * the observer instead of completing.
 */
package unnamed;

import java.util.Objects;

public final class DeferredError extends Completable {
    public final Supplier<? extends Throwable> errorSupplier;

    public DeferredError(Supplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Throwable error;
        try {
            error = Objects.requireNonNull(errorSupplier.get(), "The error returned is null");
        } catch (Throwable t) {
            error = t;
            Exceptions.throwIfFatal(error);
        }
        EmptyDisposable.error(error, observer);
    }
}
