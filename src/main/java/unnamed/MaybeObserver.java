/*
 * Callback contract for a source that yields one value, no value or an error; onSuccess, onError
 * and onComplete are alternative endings.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Receives at most one value or a completion without value, or an error, after onSubscribe.
 */
public interface MaybeObserver<T> {

    void onSubscribe(@NotNull Disposable d);

    void onSuccess(@NotNull T t);

    void onError(@NotNull Throwable e);

    void onComplete();
}
