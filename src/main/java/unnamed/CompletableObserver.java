/*
 * Receives the events of a CompletableSource: onSubscribe first with a Disposable, then either
 * onComplete or onError.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a completion or an error, after onSubscribe.
 */
public interface CompletableObserver {

    void onSubscribe(@NotNull Disposable d);

    void onComplete();

    void onError(@NotNull Throwable e);
}
