package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * Holds the upstream subscription. The CANCELLED marker in this reference means terminated or
 * disposed, and every callback checks for it first.
 */
public final class CallbackSubscriber<T> extends AtomicReference<Subscription> implements ReactiveSubscriber<T>,
        Subscription, Disposable, LambdaConsumerIntrospection {
    public static final long serialVersionUID = -7251123623727029452L;

    public final Consumer<? super T> onNextAction;
    public final Consumer<? super Throwable> onErrorAction;
    public final Action onCompleteAction;
    public final Consumer<? super Subscription> onSubscribeAction;
    // Maximum number of in-flight items to fill the downstream buffer.
    public final int bufferSize;
    // Re-request limit to refill the downstream buffer.
    public final int requestLimit;
    /**
     * Items delivered since the last re-request. It is a plain int, so next must not run
     * concurrently.
     */
    public int consumedCount;

    /**
     * Constructs a callback subscriber with the given actions and a prefetch count.
     *
     * @param onNext  action called for values
     * @param onError action called with the error if the subscriber is terminated with an error
     * @param onComplete action called when the subscriber completes
     * @param onSubscribe action called with this subscriber once the upstream subscription is set
     * @param bufferSize the positive prefetch amount for the upstream flow
     */
    public CallbackSubscriber(
            Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            Action onComplete,
            Consumer<? super Subscription> onSubscribe,
            int bufferSize
    ) {
        super();
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = onSubscribe;
        this.bufferSize = bufferSize;
        // Re-request once three quarters of the buffer is consumed, e.g. 128 - (128 >> 2) = 96.
        this.requestLimit = bufferSize - (bufferSize >> 2);
    }

    public void onComplete() {
        Object s = get();
        if (s != SubscriptionHelper.CANCELLED) {
            // Mark terminated before running the action so that later signals are ignored.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                // No downstream is left to report to, so non-fatal failures go to the global
                // handler.
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }

    public void onError(Throwable e) {
        Object s = get();
        if (s != SubscriptionHelper.CANCELLED) {
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onErrorAction.accept(e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the action's own failure are kept.
                RxJavaPlugins.onError(new CompositeRuntimeException(e, ex));
            }
        } else {
            // Already terminated, so the error goes to the global handler.
            RxJavaPlugins.onError(e);
        }
    }

    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextAction.accept(t);
                int c = consumedCount + 1;
                // After requestLimit items, ask for exactly that many more, which keeps at most
                // bufferSize in flight.
                if (c == requestLimit) {
                    consumedCount = 0;
                    get().request(requestLimit);
                } else {
                    consumedCount = c;
                }
            } catch (Throwable ex) {
                // Cancel through get() before onError(), because onError() replaces the reference
                // with CANCELLED.
                Exceptions.throwIfFatal(ex);
                get().cancel();

                onError(ex);
            }
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only the first subscription is kept; setOnce deals with any later one.
        if (SubscriptionHelper.setOnce(this, s)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);

                // Cancel s itself, because the reference is already CANCELLED if the action
                // disposed this.
                s.cancel();

                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean hasCustomOnError() {
        // True only when an onError action other than the shared empty consumer was given.
        return onErrorAction != Functions.ON_ERROR_MISSING;
    }

    public void cancel() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }

    public void request(long n) {
        get().request(n);
    }
}
