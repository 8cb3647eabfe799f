package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Emitter of a success value, an error or a completion.
 *
 * @param <T> the value type to onSuccess
 */
public interface ResultEmitter<T> {

    /**
     * Signals the success value.
     *
     * @param t the success value
     */
    void onSuccess(@NotNull T t);

    /**
     * Signals the error.
     *
     * @param t the throwable to signal
     */
    void onError(@NotNull Throwable t);

    /**
     * Signals completion without a success value.
     */
    void onComplete();

    /**
     * Receives the upstream Disposable before any other signal.
     */
    void onSubscribe(@Overridden Disposable d);

    /**
     * Sets the cancellable resource of this emitter.
     *
     * @param d the cancellable resource
     */
    void setCancellable(@Overridden es d);

    /**
     * Returns true if this emitter has been disposed/cancelled.
     *
     * @return true if this emitter has been disposed/cancelled
     */
    boolean isDisposed();

    /**
     * Attempts to emit the specified {@code Throwable} error.
     *
     * @param t the error to emit, not null
     */
    boolean tryOnError(@NotNull Throwable t);
}
