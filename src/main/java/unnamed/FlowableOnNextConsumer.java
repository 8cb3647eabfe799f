/*
 * Operator that forwards items downstream only while downstream has requested some, and passes
 * every other item to a consumer instead of buffering it. Upstream is asked for an unbounded
 * amount. The subscriber's own AtomicLong value tracks downstream's outstanding requests: request
 * raises it and each forwarded item lowers it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Passes items downstream while there is outstanding demand and hands
 * items that arrive without demand to the consumer.
 *
 * @param <T> the value type
 */
public final class FlowableOnNextConsumer<T> extends AbstractFlowableOperator<T, T> implements Consumer<T> {
    final Consumer<? super T> onNextConsumer;

    public FlowableOnNextConsumer(FlowableSource<T> source) {
        super(source);
        // With no consumer given, the operator itself is the consumer, and its empty accept drops
        // items that arrive without demand.
        this.onNextConsumer = this;
    }

    public FlowableOnNextConsumer(FlowableSource<T> source, Consumer<? super T> onNextConsumer) {
        super(source);
        this.onNextConsumer = onNextConsumer;
    }

    // Default consumer: items without demand are ignored
    @Override
    public void accept(T t) {

    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new OnNextSubscriber<>(s, onNextConsumer));
    }

    public static final class OnNextSubscriber<T> extends AtomicLong
    implements ReactiveSubscriber<T>, Subscription {

        private static final long serialVersionUID = -6246093802440953054L;

        final Subscriber<? super T> downstream;

        final Consumer<? super T> consumer;

        Subscription upstream;

        boolean done;

        public OnNextSubscriber(Subscriber<? super T> downstream, Consumer<? super T> consumer) {
            this.downstream = downstream;
            this.consumer = consumer;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream gets its subscription before upstream is asked for everything, so
                // requests it makes in onSubscribe are counted before the first item arrives and
                // is checked against demand.
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            if (get() != 0L) {
                downstream.onNext(t);
                BackpressureHelper.produced(this, 1);
            } else {
                // A throwing consumer cancels upstream and ends the stream with that error.
                // throwIfFatal rethrows fatal errors first.
                try {
                    consumer.accept(t);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    cancel();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // done blocks a second terminal signal, so a late error goes to the global
            // RxJavaPlugins handler rather than downstream.
            if (done) {
                RxJavaPlugins.onError(t);
            } else {
                done = true;
                downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            done = true;

            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // Only a positive amount is added, and BackpressureHelper.add caps the sum at
            // Long.MAX_VALUE.
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(this, n);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
