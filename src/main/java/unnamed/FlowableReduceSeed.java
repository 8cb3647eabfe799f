/*
 * Folds every item of a publisher into one value, starting from a seed, and reports the result to
 * a single observer. Each subscription gets its own ReduceSubscriber, which holds the running
 * value and requests all items at once. Per item, it replaces the value with the reducer's result,
 * and it emits the last value on completion. The running value also marks termination: it is set
 * to null once an error or completion has been signalled.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class FlowableReduceSeed<T, R> extends Single<R> {

    public final Publisher<T> source;

    public final BiFunctionThrowing<R, ? super T, R> reducer;

    public final R seed;

    public FlowableReduceSeed(Publisher<T> source, R seed, BiFunctionThrowing<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        this.source.subscribe(new FlowableReduceSeed.ReduceSubscriber<>(observer, this.reducer, this.seed));
    }

    public static final class ReduceSubscriber<T, R> implements ReactiveSubscriber<T>, Disposable {
        public final SingleObserver<? super R> downstream;

        public final BiFunctionThrowing<R, ? super T, R> reducerFunction;

        /**
         * Null once terminated; while it is null, onNext and onComplete do nothing and onError
         * goes to the global handler.
         */
        public R value;

        public Subscription upstream;

        public ReduceSubscriber(SingleObserver<? super R> observer, BiFunctionThrowing<R, ? super T, R> reducer, R seed) {
            downstream = observer;
            value = seed;
            reducerFunction = reducer;
        }

        @Override
        public void dispose() {
            // Cancels upstream and marks it CANCELLED, the state isDisposed checks for.
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(upstream, subscription)) {
                upstream = subscription;
                downstream.onSubscribe(this);
                subscription.request(Long.MAX_VALUE);
            }

        }

        public void onNext(T item) {
            R current = value;
            if (current != null) {
                try {
                    // With seed 0 and a summing reducer, items 1, 2, 3 give 1, 3, 6 in turn, and
                    // onComplete then emits 6.
                    R result = reducerFunction.apply(current, item);
                    Objects.requireNonNull(result, "The reducer returned a null value");
                    value = result;
                } catch (Throwable throwable) {
                    Exceptions.throwIfFatal(throwable);
                    upstream.cancel();
                    onError(throwable);
                }

            }
        }

        public void onError(Throwable throwable) {
            if (value != null) {
                value = null;
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onError(throwable);
            } else {
                // An error after termination cannot reach the observer again, so it goes to the
                // global RxJavaPlugins handler.
                RxJavaPlugins.onError(throwable);
            }

        }

        public void onComplete() {
            R current = value;
            if (current != null) {
                value = null;
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(current);
            }

        }
    }
}
