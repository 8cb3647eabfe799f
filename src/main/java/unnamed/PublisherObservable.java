/*
 * Turns a Reactive Streams Publisher into a Completable that ignores every item and forwards only
 * the error or the completion. The subscriber stores its Subscription and also serves as the
 * downstream's Disposable. Cancelling replaces the stored Subscription with the CANCELLED sentinel
 * that isDisposed checks.
 */
package unnamed;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class PublisherObservable<T> extends Completable {
    public final Publisher<T> source;

    public PublisherObservable(Publisher<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new PublisherSubscriber<>(observer));
    }

    public static final class PublisherSubscriber<T> implements ReactiveSubscriber<T>, Disposable {
        public Subscription subscription;
        public final CompletableObserver downstream;

        public PublisherSubscriber(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            this.subscription.cancel();
            this.subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return this.subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.subscription, s)) {
                // The subscription is stored before downstream.onSubscribe, so a dispose called
                // from there can cancel it.
                this.subscription = s;
                this.downstream.onSubscribe(this);
                // Long.MAX_VALUE requests unbounded demand, since items are discarded anyway.
                s.request(9223372036854775807L);
            }

        }

        public void onNext(T t) {
        }

        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        public void onComplete() {
            this.downstream.onComplete();
        }
    }
}
