/*
 * Resubscribes to the source whenever a companion publisher, built by the handler, emits after the
 * main sequence fails. Each upstream error is pushed into a serialized unicast processor that the
 * handler receives, and the companion's completion ends the downstream. The wiring order is fixed:
 * handler, outer subscriber, receiver, downstream onSubscribe, companion subscription, and then
 * the first request.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Repeats the upstream when a companion flowable signals an item in response to the main's
 * error signal.
 * <p>If the companion flowable signals a completion, the main sequence is completed as well.
 *
 * @param <T> the source value type
 */
public final class RetryWhenFlowable<T> extends AbstractFlowableOperator<T, T> {
    public final Function<? super FlowableSource<Throwable>, ? extends Publisher<?>> handler;

    public RetryWhenFlowable(FlowableSource<T> source, Function<? super FlowableSource<Throwable>, ? extends Publisher<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        SerializedSubscriber<T> serial = new SerializedSubscriber<>(s);

        // The UnicastProcessor is created with a capacity hint of 8. toSerialized lets errors and
        // companion signals arrive from different threads.
        FlowableProcessor<Throwable> signaller = UnicastProcessor.<Throwable>create(8).toSerialized();

        Publisher<?> other;

        try {
            other = Objects.requireNonNull(handler.apply(signaller), "handler returned a null Publisher");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // If the handler throws or returns null, the downstream gets an empty subscription
            // followed by the error, and the source is never subscribed.
            EmptySubscription.error(ex, s);
            return;
        }

        RetryWhenCore.OuterSubscriber<T> os = new RetryWhenCore.OuterSubscriber<>(source);

        RetryWhenSubscriber<T> receiver = new RetryWhenSubscriber<>(serial, signaller, os);
        // The outer subscriber needs this back-reference before any signal can flow, so it is set
        // before the companion is subscribed.
        os.receiver = receiver;

        s.onSubscribe(receiver);

        other.subscribe(os);

        os.requestMore(0); // kick start processing

    }

    public static final class RetryWhenSubscriber<T> extends RetryWhenCore.InnerSubscriber<T, Throwable> {
        public static final long serialVersionUID = -2680129890138081029L;

        public RetryWhenSubscriber(Subscriber<? super T> actual, FlowableProcessor<Throwable> processor, Subscription receiver) {
            super(actual, processor, receiver);
        }

        public void onError(Throwable t) {
            // A source error is not sent downstream here; emit passes it on to feed the handler's
            // companion.
            emit(t);
        }

        public void onComplete() {
            // Cancels the subscription passed in as receiver, which is the outer subscriber,
            // before completing downstream, so no later companion item can restart the source.
            super.upstream.cancel();
            super.downstream.onComplete();
        }
    }
}
