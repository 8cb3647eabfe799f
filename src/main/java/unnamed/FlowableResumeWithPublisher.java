/*
 * Runs a completable first and, once it completes, subscribes the same `ResumeWithSubscriber` to
 * the next publisher and relays that publisher's items. The subscriber is a CompletableObserver, a
 * Reactive Streams Subscriber and the Subscription handed downstream, all at once. Downstream gets
 * `onSubscribe` as soon as the completable subscribes. Requests made before the publisher arrives
 * are stored in `requested` and passed on by `deferredSetOnce`.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Subscribes to the completable source and, once it completes, subscribes to the next publisher.
 *
 * @param <R> the value type
 */
public final class FlowableResumeWithPublisher<R> extends FlowableSource<R> {

    public final CompletableSource source;

    public final Publisher<? extends R> next;

    public FlowableResumeWithPublisher(CompletableSource source, Publisher<? extends R> next) {
        this.source = source;
        this.next = next;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        source.subscribe(new ResumeWithSubscriber<R>(s, next));
    }

    public static final class ResumeWithSubscriber<R>
    extends AtomicReference<Subscription>
    implements ReactiveSubscriber<R>, CompletableObserver, Subscription {

        public static final long serialVersionUID = -8948264376121066672L;

        public final Subscriber<? super R> downstream;

        /**
         * Cleared before the publisher is subscribed, so the publisher's own `onComplete` reaches
         * downstream instead of subscribing again.
         */
        public Publisher<? extends R> fallback;

        public Disposable disposable;

        public final AtomicLong requested;

        public ResumeWithSubscriber(Subscriber<? super R> actual, Publisher<? extends R> fallback) {
            this.downstream = actual;
            this.fallback = fallback;
            this.requested = new AtomicLong();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Accepts only the first Disposable; downstream receives its Subscription once, at
            // this point.
            if (DisposableHelper.validate(this.disposable, d)) {
                this.disposable = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.deferredSetOnce(this, requested, s);
        }

        /**
         * An error from either stage goes straight downstream. If the completable fails, the
         * publisher is never subscribed.
         */
        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // The first completion comes from the completable: `fallback` is non-null, so it is
            // cleared and the publisher subscribed. The second comes from the publisher and, with
            // `fallback` now null, goes downstream.
            Publisher<? extends R> p = fallback;
            if (p == null) {
                downstream.onComplete();
            } else {
                fallback = null;
                p.subscribe(this);
            }
        }

        /**
         * Disposes the completable and cancels the publisher's Subscription, covering whichever
         * stage is active.
         */
        public void cancel() {
            disposable.dispose();
            SubscriptionHelper.cancel(this);
        }

        public void onNext(R value) {
            downstream.onNext(value);
        }

        public void request(long n) {
            SubscriptionHelper.deferredRequest(this, requested, n);
        }
    }
}
