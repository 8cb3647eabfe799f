/*
 * Runs the stored Callable synchronously when an observer subscribes and turns the outcome into a
 * completion or error signal. The Callable's return value is discarded.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableCompletable extends hz {

    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void Y0(CompletableObserver observer) {
        Disposable disposable = sh0.b();
        observer.onSubscribe(disposable);
        try {
            callable.call();
        } catch (Throwable e) {
            Exceptions.b(e);
            // An observer disposed during the call gets no error signal; the throwable goes to the
            // plugin call instead.
            if (!disposable.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.Y(e);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
