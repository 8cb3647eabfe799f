/*
 * Receives an event source's subscription handle, each value, an error and a completion signal.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface EventObserver<T> {

    void onNext(@NotNull T t);

    void onSubscribe(@NotNull Disposable disposable);

    void onError(@NotNull Throwable throwable);

    void onComplete();
}
