/*
 * Passes items and completion straight through. On error it asks the predicate whether to turn the
 * failure into a normal completion. Requests and cancellation go to the upstream subscription
 * unchanged, so demand is exactly what downstream asks for.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class OnErrorCompleteFlowable<T> extends AbstractFlowableOperator<T, T> {
    public final Predicate<? super Throwable> predicate;

    public OnErrorCompleteFlowable(FlowableSource<T> source, Predicate<? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        this.source.subscribe(new OnErrorCompleteSubscriber<T>(s, predicate));
    }

    public static final class OnErrorCompleteSubscriber<T> implements ReactiveSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final Predicate<? super Throwable> predicate;

        public Subscription upstream;

        public OnErrorCompleteSubscriber(Subscriber<? super T> actual, Predicate<? super Throwable> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream gets this wrapper rather than upstream, so its request and cancel
                // calls pass through request and cancel below.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            boolean b;
            try {
                // If the predicate itself throws, downstream receives one
                // CompositeRuntimeException holding both the original error and the predicate's
                // failure.
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(new CompositeRuntimeException(t, e));
                return;
            }

            // For a predicate that matches only IOException, an IOException ends the stream with
            // onComplete, while any other error is passed on as is.
            if (b) {
                downstream.onComplete();
            } else {
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // Keeps no demand count of its own; each request amount is forwarded unchanged.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
