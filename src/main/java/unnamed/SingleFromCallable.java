package unnamed;

/**
 * A {@link Maybe} which calls the given {@link Supplier} for each individual {@link MaybeObserver}
 * and emits the returned value, or completes if that value is null.
 *
 * @param <T> the value type returned
 */
public final class SingleFromCallable<T> extends Maybe<T> implements Supplier<T> {

    public final Supplier<? extends T> callable;

    public SingleFromCallable(Supplier<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = sh0.b();
        // The observer gets the disposable before the supplier runs, so disposing inside
        // onSubscribe skips the call entirely.
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        T value;
        try {
            // The result may be null.
            value = callable.get();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                // Once disposed, the error cannot go downstream, so it is routed to RxJavaPlugins
                // instead of being lost.
                RxJavaPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            // A null result means completion without a value, not an error.
            if (value == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(value);
            }
        }
    }

    @Override
    public T get() throws Throwable {
        return callable.get();
    }
}
