/*
 * Emits a running accumulation of upstream items. The first item passes through unchanged, and
 * each later item is combined with the previous result by the accumulator; the combined value is
 * stored and emitted. Requests and cancellation go straight to upstream. The done flag ignores
 * items after a terminal signal and makes completion and errors reach downstream at most once.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ScanOperator<T> extends AbstractFlowableOperator<T, T> {
    public final BiFunctionThrowing<T, T, T> accumulator;

    public ScanOperator(FlowableSource<T> source, BiFunctionThrowing<T, T, T> accumulator) {
        super(source);
        this.accumulator = accumulator;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new ScanSubscriber<>(subscriber, this.accumulator));
    }

    public static final class ScanSubscriber<T> implements ReactiveSubscriber<T>, Subscription {
        /**
         * Null means no item has arrived yet; because a null accumulator result is rejected, the
         * field stays non-null after the first item.
         */
        public T accumulated;
        public boolean done;
        public final BiFunctionThrowing<T, T, T> accumulator;
        public final Subscriber<? super T> downstream;
        public Subscription upstream;

        public ScanSubscriber(Subscriber<? super T> downstream,
                              BiFunctionThrowing<T, T, T> accumulator) {
            this.downstream = downstream;
            this.accumulator = accumulator;
        }

        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        public void onError(Throwable t) {
            // A terminal signal after done goes to RxJavaPlugins.onError instead of downstream, so
            // downstream sees at most one terminal event.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        public void onNext(T t) {
            if (!this.done) {
                Subscriber<? super T> subscriber = this.downstream;
                T next;
                // The first item is emitted as is and becomes the seed.
                if (this.accumulated == null) {
                    this.accumulated = t;
                    subscriber.onNext(t);
                } else {
                    try {
                        // With addition as the accumulator, items 1, 2, 3 are emitted as 1, 3, 6.
                        next = this.accumulator.apply(accumulated, t);
                        Objects.requireNonNull(next, "The value returned by the accumulator is null");
                    } catch (Throwable ex) {
                        // Fatal errors are rethrown. Any other failure cancels upstream so no more
                        // items arrive, then onError marks the subscriber done and signals
                        // downstream.
                        Exceptions.throwIfFatal(ex);
                        this.upstream.cancel();
                        this.onError(ex);
                        return;
                    }
                    accumulated = next;
                    subscriber.onNext(next);
                }
            }
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        public void cancel() {
            this.upstream.cancel();
        }

        /**
         * Demand is forwarded unchanged because each upstream item yields exactly one emitted
         * item.
         */
        public void request(long j) {
            this.upstream.request(j);
        }
    }

}
