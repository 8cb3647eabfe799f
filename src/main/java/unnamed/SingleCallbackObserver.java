package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link SingleObserver} implementation that callbacks onSuccess and/or onError.
 *
 * @param <T> the value type
 */
public final class SingleCallbackObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable, LambdaConsumerIntrospection {

    private static final long serialVersionUID = -7012088219455310787L;

    final Consumer<? super T> onSuccess;

    final Consumer<? super Throwable> onError;

    /**
     * Creates a {@link SingleCallbackObserver} with the given callbacks.
     * @param onSuccess the callback called with a successful item, not null
     * @param onError the callback called with an error , not null
     */
    public SingleCallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onError(Throwable e) {
        // Marked disposed before the callback runs, so isDisposed() already reports true inside
        // it.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onError.accept(e);
        } catch (Throwable ex) {
            // Fatal errors are rethrown. Otherwise the original error and the callback's failure
            // are reported together, so neither is lost.
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeRuntimeException(e, ex));
        }
    }

    @Override
    public void onSuccess(T value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccess.accept(value);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // A failing success callback goes to the global handler and is never routed to
            // onError.
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public boolean hasCustomOnError() {
        // True only when a real error callback was given instead of the missing-handler
        // placeholder.
        return onError != Functions.ON_ERROR_MISSING;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Accepts only the first subscription.
        DisposableHelper.setOnce(this, d);
    }
}
