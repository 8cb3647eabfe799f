/*
 * A stateless Disposable singleton with helpers that finish an observer at once. Each helper sends
 * onSubscribe with INSTANCE first, since an observer expects that before any other signal, and
 * then sends the error or the completion.
 */
package unnamed;

/**
 * A disposable with nothing behind it, for an observer that ends at once.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        // Always true, because INSTANCE is the only constant, so the observer sees a subscription
        // that has already ended.
        return this == INSTANCE;
    }

    public static void error(Throwable e, SingleObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, MaybeObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void error(Throwable e, EventObserver<?> observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void complete(CompletableObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }
}
