/*
 * subscribeActual wraps the downstream in one of two subscribers, chosen by whether the downstream
 * is a ConditionalSubscriber. Both wrappers test each item in tryOnNext and pass on only those
 * that match. When onNext drops an item, it requests one more from upstream so the downstream's
 * requested count is still met. When fusion is active, items skip the test on the push path.
 * Instead, poll loops through the queue and returns the first item that matches. A predicate that
 * throws is routed to fail and counted as handled.
 */
package unnamed;

import org.reactivestreams.Subscriber;

/**
 * Filters out items that don't match a predicate.
 * @param <T> the value type
 */
public final class ObservableFilter<T> extends AbstractFlowableOperator<T, T> {

    public final Predicate<? super T> predicate;

    public ObservableFilter(FlowableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }


    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // A conditional downstream can report per item whether it accepted a value. The
        // conditional wrapper lets rejections propagate without extra upstream requests.
        if (s instanceof ConditionalSubscriber) {
            super.source.subscribe(new FilterConditionalSubscriber<>((ConditionalSubscriber<? super T>)s, predicate));
        } else {
            super.source.subscribe(new FilterSubscriber<>(s, predicate));
        }
    }

    public static final class FilterSubscriber<T> extends BasicFuseableSubscriber<T, T>
    implements ConditionalSubscriber<T> {

        public final Predicate<? super T> predicate;

        public FilterSubscriber(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        public void onNext(T t) {
            // A rejected item used up one unit of requested demand without reaching downstream, so
            // one more is requested to replace it.
            if (!tryOnNext(t)) {
                super.upstream.request(1);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (done) {
                return false;
            }

            // With a fusion mode set, the item is not tested here. A null goes downstream and true
            // is returned, and the predicate runs later inside poll.
            if (sourceMode != 0) {
                super.downstream.onNext(null);
                return true;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Returning true after fail stops onNext from requesting another item from a
                // stream that has already failed.
                fail(e);
                return true;
            }
            if (b) {
                super.downstream.onNext(t);
            }
            return b;
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        @Overridden
        public T poll() throws Throwable {
            QueueSubscription<T> qs = this.qs;
            Predicate<? super T> predicate = this.predicate;

            // The loop keeps polling past rejected items. A null from the queue means nothing is
            // available and is returned as is.
            for (;;) {
                T item = qs.poll();
                if (item == null || predicate.test(item)) {
                    return item;
                }

                // Only when sourceMode is 2 does each dropped item get replaced by a request for
                // one more. In other modes, polling alone moves on.
                if (sourceMode == 2) {
                    qs.request(1);
                }
            }
        }
    }

    public static final class FilterConditionalSubscriber<T> extends FuseableFilterSubscriber<T, T> {

        public final Predicate<? super T> predicate;

        public FilterConditionalSubscriber(ConditionalSubscriber<? super T> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public boolean tryOnNext(T t) {
            if (FilterConditionalSubscriber.super.done) {
                return false;
            }

            // In fused mode, the null signal goes to the conditional downstream and its answer is
            // returned unchanged.
            if (FilterConditionalSubscriber.super.sourceMode != 0) {
                return FilterConditionalSubscriber.super.downstream.tryOnNext(null);
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                fail(e);
                return true;
            }
            // This is false when the predicate rejects the item or when the downstream declines
            // it. In both cases onNext then requests a replacement.
            return b && FilterConditionalSubscriber.super.downstream.tryOnNext(t);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        @Overridden
        public T poll() throws Throwable {
            QueueSubscription<T> qs = FilterConditionalSubscriber.super.qs;
            Predicate<? super T> predicate = this.predicate;

            for (;;) {
                T t = qs.poll();
                if (t == null || predicate.test(t)) {
                    return t;
                }

                if (FilterConditionalSubscriber.super.sourceMode == 2) {
                    qs.request(1);
                }
            }
        }

        public void onNext(T t) {
            // A false result covers both a filtered item and one the downstream refused, so demand
            // is topped up for either.
            if (!tryOnNext(t)) {
                FilterConditionalSubscriber.super.upstream.request(1);
            }
        }
    }
}
