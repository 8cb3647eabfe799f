/*
 * Folds every upstream value into one container and emits only that container, once, when the
 * source completes. subscribeActual asks initialSupplier for a new container on each subscription
 * and subscribes a CollectSubscriber carrying it. The subscriber requests everything from
 * upstream, calls collector for each value, and on completion hands the container to complete from
 * its DeferredScalarSubscription base. A failure in the supplier or the collector becomes the
 * subscriber's onError.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Collects every value into one container and emits that container once the source completes.
 */
public final class FlowableCollectOperator<T, U> extends AbstractFlowableOperator<T, U> {

    public final Supplier<? extends U> initialSupplier;

    public final BiCollector<? super U, ? super T> collector;

    public FlowableCollectOperator(FlowableSource<T> source, Supplier<? extends U> initialSupplier,
            BiCollector<? super U, ? super T> collector) {
        super(source);
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public void subscribeActual(Subscriber<? super U> s) {
        U u;
        try {
            // One container per subscription, so separate subscribers never share state; a null or
            // throwing supplier sends the error through EmptySubscription, and the source is never
            // subscribed.
            u = Objects.requireNonNull(initialSupplier.get(), "The initial value supplied is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }
        source.subscribe(new CollectSubscriber<T, U>(s, u, collector));
    }

    public static final class CollectSubscriber<T, U> extends DeferredScalarSubscription<U> implements Subscriber<T> {

        private static final long serialVersionUID = -3589550218733891694L;

        public final BiCollector<? super U, ? super T> collector;

        public final U container;

        public Subscription upstream;

        public boolean done;

        public CollectSubscriber(Subscriber<? super U> actual, U u, BiCollector<? super U, ? super T> collector) {
            super(actual);
            this.collector = collector;
            this.container = u;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // All values are requested at once because none is emitted on its own; only the
                // final container goes downstream.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Values that arrive after a collector failure, or after a terminal signal, are
            // ignored.
            if (done) {
                return;
            }
            try {
                collector.accept(container, t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Upstream is cancelled first, so no more values reach the failed collector.
                upstream.cancel();
                onError(e);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A second error cannot reach downstream, which has already terminated, so it goes
                // to RxJavaPlugins.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            complete(container);
        }

        @Override
        public void cancel() {
            // Cancels the pending emission in the base class and stops upstream too.
            super.cancel();
            upstream.cancel();
        }
    }
}
