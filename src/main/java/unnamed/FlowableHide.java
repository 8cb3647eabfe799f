/*
 * Passes every signal from the source to the subscriber unchanged, but gives the subscriber this
 * wrapper instead of the upstream subscription. Downstream code therefore can't reach or cast to
 * the upstream object. Requests and cancellation go through the wrapper to upstream.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableHide<T> extends AbstractFlowableOperator<T, T> {

    public FlowableHide(FlowableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new HideSubscriber<T>(s));
    }

    public static final class HideSubscriber<T> implements ReactiveSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public Subscription upstream;

        public HideSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Stores and announces the subscription only when validate accepts it against the
            // current upstream field.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Passes this and not s, which is what keeps the upstream subscription hidden.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
