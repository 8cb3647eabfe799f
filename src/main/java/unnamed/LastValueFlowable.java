/*
 * Requests every upstream item at once and keeps overwriting a single held value. When upstream
 * completes, that value goes out through DeferredScalarSubscription's complete. Cancelling cancels
 * both the deferred result and the upstream subscription.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Emits only the last upstream item, or completes empty when there was none.
 */
public final class LastValueFlowable<T>
        extends AbstractFlowableOperator<T, T>
{

    public LastValueFlowable(FlowableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        super.source.subscribe(new LastValueSubscriber<>(s));
    }

    public static final class LastValueSubscriber<T> extends DeferredScalarSubscription<T>
            implements ReactiveSubscriber<T> {
        private static final long serialVersionUID = -5467847744262967226L;

        public Subscription upstream;

        public LastValueSubscriber(Subscriber<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;

                // Downstream receives this deferred subscription before anything is requested
                // upstream, so it can cancel before the first item arrives.
                downstream.onSubscribe(this);

                // Requests without limit because only the final item matters; earlier items are
                // stored and replaced regardless of downstream demand.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onComplete() {
            // Null here means no item arrived, so the stream completes without a value.
            T v = value;
            if (v != null) {
                complete(v);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // Drops the held item so it is not kept after the failure.
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onNext(T v) {
            // Each item replaces the previous one; for items 1, 2, 3 only 3 is held at completion.
            value = v;
        }
    }
}
