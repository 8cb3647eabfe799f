/*
 * Runs a callback with the upstream Disposable when a Single is subscribed, before the downstream
 * observer receives it. If the callback throws, the upstream is disposed, the downstream gets the
 * error through EmptyDisposable, and later signals from the source are dropped, with errors sent
 * to RxJavaPlugins.onError.
 */
package unnamed;

public final class SingleDoOnSubscribe<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Consumer<? super Disposable> onSubscribe;

    public SingleDoOnSubscribe(SingleSource<T> source, Consumer<? super Disposable> onSubscribe) {
        this.source = source;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSubscribeObserver<>(observer, onSubscribe));
    }

    public static final class DoOnSubscribeObserver<T> implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public final Consumer<? super Disposable> onSubscribe;

        /**
         * Set only when the callback failed, so the downstream sees no signal after the error it
         * was already given.
         */
        public boolean done;

        public DoOnSubscribeObserver(SingleObserver<? super T> actual, Consumer<? super Disposable> onSubscribe) {
            this.downstream = actual;
            this.onSubscribe = onSubscribe;
        }

        @Override
        public void onSubscribe(final Disposable d) {
            try {
                onSubscribe.accept(d);
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other error ends the subscription here instead of
                // reaching the downstream's onSubscribe.
                Exceptions.throwIfFatal(ex);
                done = true;
                d.dispose();
                EmptyDisposable.error(ex, downstream);
                return;
            }

            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            if (done) {
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            downstream.onError(e);
        }

    }

}
