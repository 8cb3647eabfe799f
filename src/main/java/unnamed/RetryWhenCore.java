/*
 * Resubscribes a source each time a handler publisher emits. InnerSubscriber passes the source's
 * items downstream. At the source's end, emit pushes the signal into the processor.
 * OuterSubscriber, subscribed to the handler's output, answers each item by subscribing the source
 * again with the same InnerSubscriber, and the outer's completion or error cancels the inner and
 * ends downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * The two halves of retry and repeat: the inner subscriber relays the source and hands its end
 * to the handler's processor, the outer one subscribes the source again each time the handler's
 * publisher emits.
 */
public final class RetryWhenCore {

    /**
     * Only holds the two nested classes; construction always throws.
     */
    private RetryWhenCore() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Subscribes to the handler's publisher, one item at a time; its completion or error ends
     * the downstream.
     */
    public static final class OuterSubscriber<T> extends AtomicInteger implements Subscriber<Object>, Subscription {

        private static final long serialVersionUID = 2827772011130406689L;

        public final Publisher<T> source;

        public final AtomicReference<Subscription> upstream = new AtomicReference<>();

        public final AtomicLong requested = new AtomicLong();

        /**
         * Must be set before the handler emits anything, because requestMore subscribes it and
         * onError and onComplete dereference it.
         */
        public InnerSubscriber<T, ?> receiver;

        public OuterSubscriber(Publisher<T> source) {
            this.source = source;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests made before the handler's subscription arrives are held in requested and
            // passed on when it is set here, only once.
            SubscriptionHelper.deferredSetOnce(upstream, requested, s);
        }

        @Override
        public void onNext(Object t) {
            requestMore(t);
        }

        /**
         * Subscribes the source (again), unless cancelled; a call during a subscription is run
         * after it.
         */
        public void requestMore(Object t) {
            // The AtomicInteger value counts pending resubscriptions. Only the caller that moves
            // it from 0 runs the loop. A call arriving during source.subscribe, as from a source
            // that ends synchronously, just increments it, so the loop runs once more instead of
            // nesting.
            if (getAndIncrement() == 0) {
                for (;;) {
                    if (upstream.get() == SubscriptionHelper.CANCELLED) {
                        return;
                    }
                    source.subscribe(receiver);
                    if (decrementAndGet() == 0) {
                        break;
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // The inner is cancelled first, stopping the current source and this subscription,
            // before downstream gets the terminal event.
            receiver.cancel();
            receiver.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            receiver.cancel();
            receiver.downstream.onComplete();
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(upstream, requested, n);
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
        }
    }

    /**
     * Relays the source to downstream across resubscriptions, keeping downstream's requests.
     */
    public abstract static class InnerSubscriber<T, U> extends SubscriptionArbiter implements Subscriber<T> {

        private static final long serialVersionUID = -5604623027276966720L;

        public final Subscriber<? super T> downstream;

        public final FlowableProcessor<U> processor;

        /** The outer subscriber's subscription: one request each time the source ends. */
        public final Subscription upstream;

        public long produced;

        public InnerSubscriber(Subscriber<? super T> actual, FlowableProcessor<U> processor, Subscription receiver) {
            super(false);
            this.downstream = actual;
            this.processor = processor;
            this.upstream = receiver;
        }

        @Override
        public final void onSubscribe(Subscription s) {
            setSubscription(s);
        }

        @Override
        public final void onNext(T t) {
            produced++;
            downstream.onNext(t);
        }

        /**
         * Hands the end of the source to the handler, which decides whether it runs again.
         */
        public final void emit(U signal) {
            // Swapping in EmptySubscription detaches the ended source before the next subscription
            // is set.
            setSubscription(EmptySubscription.INSTANCE);
            long p = produced;
            // Items already delivered are taken off the arbiter's outstanding demand: 10 requested
            // and 4 received leaves 6 for the next subscription.
            if (p != 0L) {
                produced = 0L;
                produced(p);
            }
            // Demand goes to the handler first, so if the processor's onNext leads straight to an
            // item on the outer, that item can be delivered and trigger the resubscribe.
            upstream.request(1);
            processor.onNext(signal);
        }

        @Override
        public final void cancel() {
            // Cancels the current source through the arbiter and the handler subscription, so no
            // further resubscription happens.
            super.cancel();
            upstream.cancel();
        }
    }
}
