/*
 * Maps each item of a source publisher to a MaybeSource and merges their results into one flow.
 * Subscribing wraps the downstream in a FlatMapSubscriber that carries the mapper and the error
 * mode, then subscribes it to the source. Nothing runs before subscribeActual.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class FlatMapFlowable<T, R> extends FlowableSource<R> {

    public final Publisher<T> source;
    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
    public final boolean delayErrors;

    public FlatMapFlowable(Publisher<T> source,
            Function<? super T, ? extends MaybeSource<? extends R>> mapper,
            boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> toSubscriber) {
        source.subscribe(new FlatMapSubscriber<>(toSubscriber, mapper, delayErrors));
    }
}
