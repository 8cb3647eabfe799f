/*
 * Completable that subscribes to a flowable source, maps each item to a CompletableSource and
 * keeps only the latest one running, disposing the previous inner one whenever a new item arrives.
 * The inner field holds the current inner observer, null when none is active, or the
 * INNER_DISPOSED sentinel once disposal or an eager error has happened. Completion waits for both
 * upstream completion (done) and the absence of an active inner. Errors are collected in
 * ErrorCollector and, unless delayErrors is set, end the whole operation at once.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public final class SwitchMapCompletableFlowable<T> extends Completable {

    public final FlowableSource<T> source;

    public final Function<? super T, ? extends CompletableSource> mapper;

    public final boolean delayErrors;

    public SwitchMapCompletableFlowable(
            FlowableSource<T> upstream,
            Function<? super T, ? extends CompletableSource> mapper,
            boolean delayErrors) {
        this.source = upstream;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new SwitchMapCompletableSubscriber<>(observer, mapper, delayErrors));
    }

    public static final class SwitchMapCompletableSubscriber<T>
            implements ReactiveSubscriber<T>, Disposable {

        public final CompletableObserver downstream;

        public final Function<? super T, ? extends CompletableSource> mapper;

        public final boolean delayErrors;

        public final ErrorCollector errors;

        public final AtomicReference<InnerObserver> inner;

        /**
         * Sentinel with no parent that is never subscribed; once it is stored in inner, onNext
         * installs no further inner observers.
         */
        public static final InnerObserver INNER_DISPOSED = new InnerObserver(null);

        public Subscription upstream;

        public volatile boolean done;

        public SwitchMapCompletableSubscriber(CompletableObserver downstream,
                                       Function<? super T, ? extends CompletableSource> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new ErrorCollector();
            this.inner = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                downstream.onSubscribe(this);
                // Requests without bound because items are never queued: each one simply replaces
                // the running inner source.
                subscription.request(Long.MAX_VALUE);
            }
        }

        public void onNext(T t) {
            CompletableSource c;

            try {
                c = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A throwing mapper cancels upstream before reporting, so no further items arrive.
                upstream.cancel();
                onError(ex);
                return;
            }

            InnerObserver o0 = new InnerObserver(this);
            // Swap in the new inner observer unless the subscriber has been disposed.
            for (;;) {
                InnerObserver o = inner.get();
                if (o == INNER_DISPOSED) {
                    break;
                }
                // The loop retries only when another thread changed inner between get and
                // compareAndSet. The previous inner is disposed after the swap, and any signal it
                // still sends fails the sender check in innerError or innerComplete.
                if (inner.compareAndSet(o, o0)) {
                    if (o != null) {
                        o.dispose2();
                    }
                    // Subscribing after the swap means o0 is already current when the source
                    // signals, even if it signals synchronously.
                    c.subscribe(o0);
                    break;
                }
            }
        }

        public void onError(Throwable t) {
            if (errors.addThrowable(t)) {
                if (delayErrors) {
                    // With delayErrors the error acts as upstream completion, so termination waits
                    // for any running inner to finish.
                    onComplete();
                } else {
                    disposeInner();
                    errors.tryTerminateConsumer(downstream);
                }
            }
        }

        public void disposeInner() {
            // getAndSet to the sentinel both fetches the running inner and blocks later swaps in
            // onNext.
            InnerObserver o = inner.getAndSet(INNER_DISPOSED);
            if (o != null && o != INNER_DISPOSED) {
                o.dispose2();
            }
        }

        public void onComplete() {
            done = true;
            // With an inner still running, termination is left to innerComplete or innerError,
            // which check done.
            if (inner.get() == null) {
                errors.tryTerminateConsumer(downstream);
            }
        }

        public void innerError(InnerObserver sender, Throwable error) {
            // The compareAndSet succeeds only for the current inner; errors from a replaced inner
            // go to RxJavaPlugins.onError instead.
            if (inner.compareAndSet(sender, null)) {
                if (errors.addThrowable(error)) {
                    if (delayErrors) {
                        if (done) {
                            errors.tryTerminateConsumer(downstream);
                        }
                    } else {
                        upstream.cancel();
                        disposeInner();
                        errors.tryTerminateConsumer(downstream);
                    }
                }
            } else {
                RxJavaPlugins.onError(error);
            }
        }

        public void innerComplete(InnerObserver sender) {
            if (inner.compareAndSet(sender, null)) {
                if (done) {
                    errors.tryTerminateConsumer(downstream);
                }
            }
        }

        @Override
        public void dispose() {
            upstream.cancel();
            disposeInner();
            errors.terminate();
        }

        @Override
        public boolean isDisposed() {
            // True after dispose and also after an eager error, since both call disposeInner.
            return inner.get() == INNER_DISPOSED;
        }

        public static final class InnerObserver
                extends AtomicReference<Disposable>
                implements CompletableObserver {

            private static final long serialVersionUID = -8003404460084760287L;

            public final SwitchMapCompletableSubscriber<?> parent;


            public InnerObserver(SwitchMapCompletableSubscriber<?> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce keeps the inner source's Disposable so that dispose2 can cancel it.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            public void dispose2() {
                DisposableHelper.dispose(this);
            }
        }
    }

}
