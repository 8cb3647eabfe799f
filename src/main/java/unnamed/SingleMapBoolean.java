/*
 * Turns a Maybe source into a Single that emits true when the source completes empty and false
 * when it emits a value; errors pass through unchanged. Each subscription wraps the downstream
 * observer in BooleanObserver. That observer keeps the upstream Disposable and hands itself
 * downstream as the cancel handle. fuseToMaybe offers the same test as a MaybeIsEmpty operator on
 * the same source.
 */
package unnamed;

public final class SingleMapBoolean<T> extends Single<Boolean> implements HasSource<T>, FuseToMaybe<Boolean> {
    public final MaybeSource<T> upstream;
    public SingleMapBoolean(MaybeSource<T> source) {
        this.upstream = source;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super Boolean> observer) {
        this.upstream.subscribe(new BooleanObserver<T>(observer));
    }

    @Override
    public Maybe<Boolean> fuseToMaybe() {
        return RxJavaPlugins.onAssembly(new MaybeIsEmpty<>(upstream));
    }

    @Override
    public MaybeSource<T> source() {
        return upstream;
    }

    public static final class BooleanObserver<T> implements MaybeObserver<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;

        public Disposable upstreamDisposable;

        public BooleanObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and keeps the first disposable, so onSubscribe
            // is forwarded downstream only once.
            if (DisposableHelper.validate(upstreamDisposable, d)) {
                upstreamDisposable = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            // Marks the upstream as finished before signalling, so a later dispose or isDisposed
            // call sees the DISPOSED marker rather than the finished source.
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onSuccess(false);
        }

        @Override
        public void onError(Throwable t) {
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onSuccess(true);
        }

        @Override
        public boolean isDisposed() {
            return upstreamDisposable.isDisposed();
        }

        @Override
        public void dispose() {
            upstreamDisposable.dispose();
            upstreamDisposable = DisposableHelper.DISPOSED;
        }
    }
}
