/*
 * Emits a single value produced by a Supplier, calling the supplier once for each subscriber at
 * subscription time, and also returns that value synchronously through get. A null result becomes
 * a NullPointerException on both paths.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Subscriber;

/**
 * Calls a Supplier for each individual Subscriber to return a value to
 * signal.
 *
 * @param <T> the value type
 */
public final class FlowableFromSupplier<T> extends FlowableSource<T> implements Supplier<T> {

    public final Supplier<? extends T> supplier;

    public FlowableFromSupplier(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        DeferredScalarSubscription<T> deferred = new DeferredScalarSubscription<>(s);
        // onSubscribe runs before the supplier, so the subscriber can request or cancel first. The
        // deferred subscription holds the value until demand arrives.
        s.onSubscribe(deferred);

        T v;
        try {
            v = Objects.requireNonNull(supplier.get(), "The supplier returned a null value");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // After a cancel the error can no longer go downstream, so it is routed to the global
            // RxJavaPlugins handler instead of being dropped.
            if (deferred.isCancelled()) {
                RxJavaPlugins.onError(ex);
            } else {
                s.onError(ex);
            }
            return;
        }

        deferred.complete(v);
    }

    @Override
    public T get() throws Throwable {
        return Objects.requireNonNull(supplier.get(), "The supplier returned a null value");
    }
}
