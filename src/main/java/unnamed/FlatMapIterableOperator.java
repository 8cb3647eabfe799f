/*
 * Gives each downstream subscriber a w21.g9 subscriber built from it, the shared mapper from T to
 * an Iterable of R, and prefetch, then subscribes those wrappers to source in the same array
 * order.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public final class FlatMapIterableOperator<T, R> extends i93<R> {

    public final i93<T> source;

    public final jc1<? super T, ? extends Iterable<? extends R>> mapper;

    public final int prefetch;

    public FlatMapIterableOperator(i93<T> source, jc1<? super T, ? extends Iterable<? extends R>> mapper, int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
    }

    @Override
    public void X(Subscriber<? super R>[] subscribers) {
        // Nothing is subscribed when b0 returns false.
        if (b0(subscribers)) {
            int n = subscribers.length;

            @SuppressWarnings("unchecked")
            Subscriber<T>[] parents = new Subscriber[n];

            for (int i = 0; i < n; i++) {
                parents[i] = w21.g9(subscribers[i], mapper, prefetch);
            }

            source.X(parents);
        }
    }

    @Override
    public int M() {
        return source.M();
    }
}
