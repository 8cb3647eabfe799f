/*
 * Limits a Reactive Streams source to at most limit items. The subscriber forwards items until its
 * count reaches zero, then cancels upstream and completes downstream. Downstream requests are
 * capped so that upstream is asked for at most limit items in total.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableTake<T> extends AbstractFlowableOperator<T, T> {

    public final long limit;

    public FlowableTake(FlowableSource<T> source, long limit) {
        super(source);
        this.limit = limit;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new TakeSubscriber<>(subscriber, limit));
    }

    /**
     * The AtomicLong value is the request budget still allowed upstream, which request may change
     * from other threads. remaining counts the items still to deliver and is touched only by the
     * signal methods.
     */
    public static final class TakeSubscriber<T> extends AtomicLong implements ReactiveSubscriber<T>, Subscription {

        public static final long serialVersionUID = 2288246011222124525L;

        public final Subscriber<? super T> downstream;

        public long remaining;

        public Subscription upstream;

        public TakeSubscriber(Subscriber<? super T> subscriber, long limit) {
            this.downstream = subscriber;
            this.remaining = limit;
            lazySet(limit);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                // With a limit of zero nothing is ever requested: upstream is cancelled and
                // downstream completes at once.
                if (remaining == 0) {
                    subscription.cancel();
                    EmptySubscription.complete(downstream);
                } else {
                    this.upstream = subscription;
                    downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public void onNext(T t) {
            long limit = remaining;
            // Items arriving after the count reaches zero are dropped. With limit 2, the second
            // item leaves remaining at 0, so it is delivered, then upstream is cancelled and
            // downstream completes.
            if (limit > 0) {
                remaining = --limit;
                downstream.onNext(t);
                if (limit == 0) {
                    upstream.cancel();
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable error) {
            // Errors that arrive after termination go to RxJavaPlugins instead of downstream.
            if (remaining > 0) {
                remaining = 0;
                downstream.onError(error);
            } else {
                RxJavaPlugins.onError(error);
            }
        }

        @Override
        public void onComplete() {
            if (remaining > 0) {
                remaining = 0;
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // With limit 5, request(3) forwards 3 and leaves 2, request(10) then forwards 2
                // and leaves 0, and later requests forward nothing. A failed compareAndSet means a
                // concurrent request changed the budget, so the loop rereads and retries.
                for (; ; ) {
                    long r = get();
                    if (r == 0) {
                        break;
                    }
                    long use = Math.min(r, n);
                    if (compareAndSet(r, r - use)) {
                        upstream.request(use);
                        break;
                    }
                }
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
