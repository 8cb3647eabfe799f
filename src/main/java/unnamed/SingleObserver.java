/*
 * All parameters are marked @NotNull, so implementations may assume non-null disposables, values
 * and errors.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Receives exactly one value or an error, after onSubscribe.
 */
public interface SingleObserver<T> {

    void onSubscribe(@NotNull Disposable d);

    void onSuccess(@NotNull T t);

    void onError(@NotNull Throwable e);
}
