package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Maps each upstream value to a source via a function and merges the
 * results of those sources into a single Flowable sequence.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class FlatMapPublisher<T, R> extends FlowableSource<R> {


    final Publisher<T> source;

    final Function<? super T, ? extends SingleSource<? extends R>> mapper;

    final boolean delayErrors;

    public FlatMapPublisher(Publisher<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        // Each subscriber gets its own FlatMapSubscriber, so no mapping state is shared between
        // subscriptions.
        source.subscribe(new FlatMapSubscriber<>(s, mapper, delayErrors));
    }

}
