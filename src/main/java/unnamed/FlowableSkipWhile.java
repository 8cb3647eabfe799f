/*
 * Wraps each subscriber in a SkipWhileSubscriber that forwards subscription, demand, cancellation
 * and terminal signals directly and filters only onNext. The subscriber stays in testing mode
 * until the predicate first returns false. Every dropped item is replaced with a fresh one-item
 * request, so downstream receives as many items as it asked for.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Drops leading items while the predicate returns true. After the first item that fails it,
 * everything is forwarded without testing.
 */
public final class FlowableSkipWhile<T> extends AbstractFlowableOperator<T, T> {

    public final Predicate<? super T> predicate;

    public FlowableSkipWhile(FlowableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new FlowableSkipWhile.SkipWhileSubscriber<>(subscriber, this.predicate));
    }

    public static final class SkipWhileSubscriber<T> implements ReactiveSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final Predicate<? super T> filterPredicate;

        public Subscription upstream;

        /**
         * False until the first item fails the predicate.
         */
        public boolean passThrough;

        public SkipWhileSubscriber(Subscriber<? super T> actual, Predicate<? super T> filtered) {
            this.downstream = actual;
            this.filterPredicate = filtered;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                // Nothing is requested here; all demand comes from downstream.
                this.downstream.onSubscribe(this);
            }

        }

        public void cancel() {
            upstream.cancel();
        }

        public void onComplete() {
            downstream.onComplete();
        }

        public void onError(Throwable error) {
            downstream.onError(error);
        }

        /**
         * Demand goes upstream unchanged; the top-ups for dropped items are added in onNext.
         */
        public void request(long count) {
            upstream.request(count);
        }

        /**
         * For example, with the predicate x < 3 and items 1, 2, 5, 1: 1 and 2 are dropped, each
         * asking upstream for one more; 5 sets passThrough and is emitted, and the last 1 is
         * emitted without testing.
         */
        public void onNext(T item) {
            if (passThrough) {
                downstream.onNext(item);
            } else {
                boolean skip;
                try {
                    skip = filterPredicate.test(item);
                } catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);
                    // Upstream is cancelled before the error goes downstream, so it stops
                    // emitting.
                    upstream.cancel();
                    downstream.onError(throwable);
                    return;
                }

                if (skip) {
                    // A dropped item used up one unit of demand, so one replacement is requested
                    // to keep downstream's count balanced.
                    upstream.request(1L);
                } else {
                    // Latch: once set, the predicate is never called again.
                    passThrough = true;
                    downstream.onNext(item);
                }
            }

        }
    }
}
