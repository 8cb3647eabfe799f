/*
 * Folds every element of a Flowable source into one mutable container made per subscriber, and
 * emits that container as a Single when the source completes. subscribeActual builds the container
 * and subscribes a CollectSubscriber. That subscriber requests all items, applies the collector to
 * each, and reports either success or the first error. fuseToFlowable returns the same collection
 * as a Flowable.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Subscription;

/**
 * 将源中的元素收集到初始值里，完成时以单值形式发出
 * @param <T> the source element type
 * @param <U> the result type
 */
public final class FlowableCollect<T, U> extends Single<U> implements FuseToFlowable<U> {

    public final FlowableSource<T> source;

    public final Supplier<? extends U> initialSupplier;

    public final BiCollector<? super U, ? super T> collector;

    public FlowableCollect(FlowableSource<T> source, Supplier<? extends U> initialSupplier, BiCollector<? super U, ? super T> collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }
    //被单一观察内的订阅模式所调用
    @Override
    public void subscribeActual(final SingleObserver<? super U> observer) {
        U u;
        try {
            // A supplier that throws or returns null is reported to the observer through
            // EmptyDisposable, and the source is never subscribed.
            u = Objects.requireNonNull(initialSupplier.get(), "The initialSupplier returned a null value");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(new CollectSubscriber<T, U>(observer, u, collector));
    }


    @Override
    public FlowableSource<U> fuseToFlowable() {
        // onAssembly lets any registered plugin hooks wrap the new operator before it is returned.
        return RxJavaPlugins.onAssembly(new FlowableCollectOperator<T, U>(source, initialSupplier, collector));
    }

    /**
     * Wraps a SingleObserver as a subscriber of the source.
     *
     * @param <T> the source element type
     * @param <U> the result type
     */
    public static final class CollectSubscriber<T, U> implements ReactiveSubscriber<T>, Disposable {
        public final SingleObserver<? super U> downstream;

        public final BiCollector<? super U, ? super T> collector;

        public final U container;

        public Subscription upstream;

        /**
         * Set by the first terminal event or collector failure. Later events are ignored, except
         * errors, which go to the global handler.
         */
        public boolean done;

        public CollectSubscriber(SingleObserver<? super U> actual, U u, BiCollector<? super U, ? super T> collector) {
            this.downstream = actual;
            this.collector = collector;
            this.container = u;
        }

        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            // Marking upstream as cancelled makes isDisposed report true after termination.
            upstream = SubscriptionHelper.CANCELLED;

            downstream.onError(t);
        }

        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;

            downstream.onSuccess(container);
        }

        public void onNext(T t) {
            if (done) {
                return;
            }

            try {
                // Every item mutates the same container, which is emitted as-is on completion.
                collector.accept(container, t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A collector failure cancels the source and then ends with onError, which sets
                // done so any further items are skipped.
                upstream.cancel();
                onError(ex);
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate accepts only the first subscription. The observer then gets this subscriber
            // as its Disposable, and an unbounded request lets the source emit everything, since
            // the result needs all items.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
