/*
 * An Observable that subscribes to source anew each time it is itself subscribed. It wraps the
 * subscriber in a FlatMapStreamOperator.FlatMapStreamObserver together with mapper. That observer
 * receives source's single value or error and does the mapping and emitting.
 */
package unnamed;

import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Maps the single upstream value to a Stream and emits that stream's elements downstream.
 */
public final class SingleFlattenStreamAsObservable<T, R> extends Observable<R> {
    public final Single<T> source;

    public final Function<? super T, ? extends Stream<? extends R>> mapper;

    public SingleFlattenStreamAsObservable(Single<T> source, Function<? super T, ? extends Stream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(@NotNull EventObserver<? super R> obs) {
        // Each subscriber gets its own observer, so subscriptions share no state.
        source.subscribe(new FlatMapStreamOperator.FlatMapStreamObserver<>(obs, mapper));
    }
}
