/*
 * A Maybe that runs a Runnable when subscribed, then completes without a value, or signals the
 * runnable's exception as an error; get runs it synchronously and returns null.
 */
package unnamed;

public final class RunnableSingle<T> extends Maybe<T> implements lb4<T> {

    public final Runnable runnable;

    public RunnableSingle(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void U1(MaybeObserver<? super T> observer) {
        Disposable d = sh0.b();
        observer.onSubscribe(d);

        // Disposal is rechecked before each signal, so a disposed observer gets nothing and a late
        // exception goes to bu3.Y instead.
        if (!d.isDisposed()) {
            try {
                runnable.run();
            } catch (Throwable e) {
                tn0.b(e);
                if (!d.isDisposed()) {
                    observer.onError(e);
                } else {
                    bu3.Y(e);
                }
                return;
            }

            if (!d.isDisposed()) {
                observer.onComplete();
            }
        }
    }

    @Override
    public T get() {
        runnable.run();
        return null;
    }
}
