/*
 * Ties a resource's lifetime to one subscription. On each subscribe it gets a resource, builds a
 * publisher from it, and subscribes that publisher with a UsingSubscriber, which disposes the
 * resource when the stream ends or is cancelled. If getting the resource or building the source
 * fails, the error goes straight to the subscriber; in the second case the resource is disposed
 * first. The eager flag decides whether disposal runs before or after the downstream terminal
 * signal, and a shared flag keeps the disposer to at most one run per subscription.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableUsing<T, D> extends FlowableSource<T> {

    /**
     * 提供临时资源的方法
     */
    public final Supplier<? extends D> resourceSupplier;

    /**
     * 根据资源生成数据源的方法
     */
    public final Function<? super D, ? extends Publisher<? extends T>> sourceSupplier;

    /**
     * 释放资源的方法
     */
    public final Consumer<? super D> disposer;

    /**
     * 是否先释放资源，再执行终结方法
     */
    public final boolean eager;

    public FlowableUsing(Supplier<? extends D> resourceSupplier, Function<? super D, ? extends Publisher<? extends T>> sourceSupplier, Consumer<? super D> disposer, boolean eager) {
        this.resourceSupplier = resourceSupplier;
        this.sourceSupplier = sourceSupplier;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        //申请资源
        D resource;
        try {
            // Each subscription gets its own resource. If this fails there is nothing to dispose,
            // so only the error is signalled.
            resource = resourceSupplier.get();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptySubscription.error(ex, s);
            return;
        }

        Publisher<? extends T> p;

        try {
            // 通过资源构建数据源
            p = Objects.requireNonNull(sourceSupplier.apply(resource),
                    "The sourceSupplier returned a null Publisher");
        } catch (Throwable ex) {
            // Fatal errors are rethrown. Otherwise the resource is disposed before the error is
            // reported, and if disposal also fails, both errors are combined into one.
            Exceptions.throwIfFatal(ex);
            //释放资源
            try {
                disposer.accept(resource);
            } catch (Throwable exc) {
                Exceptions.throwIfFatal(exc);
                EmptySubscription.error(new CompositeRuntimeException(ex, exc), s);
                return;
            }
            EmptySubscription.error(ex, s);
            return;
        }

        //向上游发起订阅
        p.subscribe(new UsingSubscriber<T, D>(s, resource, disposer, eager));
    }

    /**
     * The inherited AtomicBoolean turns true once the resource is disposed. compareAndSet on it
     * lets cancel, onComplete and onError race without running the disposer twice. The subscriber
     * passes itself downstream as the subscription, so a downstream cancel also goes through
     * disposal.
     */
    public static final class UsingSubscriber<T, D>
            extends AtomicBoolean
            implements ReactiveSubscriber<T>, Subscription {

        /**
         * Needed because AtomicBoolean is serializable.
         */
        public static final long serialVersionUID = 5904473792286235046L;
        public final Subscriber<? super T> downstream;
        public final D resource;
        public final Consumer<? super D> disposer;
        public final boolean eager;

        /**
         * Set once in onSubscribe, and replaced by the cancelled marker when cancel runs.
         */
        public Subscription upstream;

        public UsingSubscriber(Subscriber<? super T> actual, D resource, Consumer<? super D> disposer, boolean eager) {
            this.downstream = actual;
            this.resource = resource;
            this.disposer = disposer;
            this.eager = eager;
        }

        /**
         * 取消并释放资源
         */
        @Override
        public void cancel() {
            // An eager cancel disposes before cancelling upstream. Otherwise upstream is cancelled
            // first, so the source stops before its resource is released.
            if (eager) {
                disposeResource();
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
            } else {
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                disposeResource();
            }
        }

        /**
         * 使用自定义方法释放资源
         */
        public void disposeResource() {
            // A disposer failure here has no downstream to go to, so it is routed to the global
            // error handler.
            if (compareAndSet(false, true)) {
                try {
                    disposer.accept(resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        /**
         * 完成时按 eager 决定的顺序释放资源并通知下游
         */
        @Override
        public void onComplete() {
            // In eager mode a disposer failure turns completion into onError and returns before
            // upstream is cancelled. In lazy mode the subscriber sees completion first, and any
            // disposer failure goes to the global handler.
            if (eager) {
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        downstream.onError(ex);
                        return;
                    }
                }

                upstream.cancel();

                downstream.onComplete();
            } else {
                downstream.onComplete();

                upstream.cancel();
                disposeResource();
            }

        }

        @Override
        public void onError(Throwable t) {
            if (eager) {
                // In eager mode a disposer failure is combined with the original error into one
                // error. The failure is kept before throwIfFatal, so a fatal one is still
                // rethrown.
                Throwable exc = null;
                if (compareAndSet(false, true)) {
                    try {
                        disposer.accept(resource);
                    } catch (Throwable ex) {
                        exc = ex;
                        Exceptions.throwIfFatal(ex);
                    }
                }

                upstream.cancel();

                if (exc != null) {
                    downstream.onError(new CompositeRuntimeException(t, exc));
                } else {
                    downstream.onError(t);
                }
            } else {
                downstream.onError(t);

                upstream.cancel();
                disposeResource();
            }
        }

        /**
         * 将自身作为订阅传给下游
         */
        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription and leaves the first upstream in place.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);

        }

        /**
         * Demand passes straight upstream with no buffering.
         */
        @Override
        public void request(long n) {
            upstream.request(n);
        }


    }
}
