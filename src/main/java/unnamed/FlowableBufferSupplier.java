/*
 * Collects every item of a source into a collection made fresh for each subscriber, and emits that
 * collection once the source completes. subscribeActual asks the supplier for the collection, then
 * subscribes a BufferSubscriber. The subscriber requests all items unbounded and adds each one. On
 * completion it passes the filled collection to the inherited complete method.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableBufferSupplier<T, U extends Collection<? super T>> extends AbstractFlowableOperator<T, U> {

    public final Supplier<U> collectionSupplier;

    public FlowableBufferSupplier(FlowableSource<T> source, Supplier<U> collectionSupplier) {
        super(source);
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super U> subscriber) {
        U collection;
        try {
            collection = Objects.requireNonNull(
                    collectionSupplier.get(),
                    "The collectionSupplier returned a null Collection."
            );
        } catch (Throwable error) {
            // Fatal errors are rethrown by throwIfFatal. Any other supplier failure, including a
            // null result, reaches the subscriber as an error, and the source is never subscribed.
            Exceptions.throwIfFatal(error);
            EmptySubscription.error(error, subscriber);
            return;
        }
        source.subscribe(new BufferSubscriber<T, U>(subscriber, collection));
    }

    public static final class BufferSubscriber<T, U extends Collection<? super T>> extends DeferredScalarSubscription<U> implements ReactiveSubscriber<T>, Subscription {

        public static final long serialUid = -8134157938864266736L;

        public Subscription upstream;

        public BufferSubscriber(Subscriber<? super U> actual, U collection) {
            super(actual);
            super.value = collection;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription. Downstream gets this object as its
            // Subscription before the unbounded request starts items flowing.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                super.downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }

        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        public void onNext(T item) {
            U value = super.value;
            // After onError has cleared the collection, later items are dropped.
            if (value != null) {
                value.add(item);
            }

        }

        @Override
        public void onError(Throwable error) {
            super.value = null;
            super.downstream.onError(error);
        }

        @Override
        public void onComplete() {
            complete(super.value);
        }
    }
}
