/*
 * Reduces every item of a Publisher into one result, starting from a seed, and signals that result
 * to a SingleObserver. A fresh seed is taken from the supplier for each subscription, so
 * subscribers share no accumulator.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Publisher;

public final class ReduceSeedSingle<T, R> extends Single<R> {

    public final Publisher<T> source;

    public final Supplier<R> seedSupplier;

    public final BiFunctionThrowing<R, ? super T, R> reducer;

    public ReduceSeedSingle(Publisher<T> source, Supplier<R> seedSupplier,
                                 BiFunctionThrowing<R, ? super T, R> reducer) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        R seed;

        try {
            // A null seed or a throwing supplier reaches the observer as an error, and the source
            // is never subscribed. throwIfFatal rethrows fatal errors instead.
            seed = Objects.requireNonNull(seedSupplier.get(), "The seedSupplier returned a null value");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        source.subscribe(new FlowableReduceSeed.ReduceSubscriber<T, R>(observer, reducer, seed));
    }
}
