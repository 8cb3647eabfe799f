/*
 * Turns a MaybeSource into a Completable that completes when the source succeeds or completes,
 * passes errors on, and drops any value. subscribeActual wraps each CompletableObserver in a
 * DownstreamObserver and subscribes that to the source. The wrapper hands itself downstream as the
 * Disposable. On every terminal signal it swaps its upstream to DISPOSED before signalling.
 * fuseToMaybe gives a Maybe counterpart over the same source, passed through the RxJavaPlugins
 * assembly hook.
 */
package unnamed;

public final class ElementIgnoringCompletable<T> extends Completable implements FuseToMaybe<T> {
    public final MaybeSource<T> source;

    public ElementIgnoringCompletable(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(CompletableObserver subscriber) {
        this.source.subscribe(new DownstreamObserver<>(subscriber));
    }

    @Override
    public Maybe<T> fuseToMaybe() {
        return RxJavaPlugins.onAssembly(new MaybeIgnoreElement<>(this.source));
    }

    public static final class DownstreamObserver<T> implements MaybeObserver<T>, Disposable {

        public final CompletableObserver downstream;
        public Disposable upstream;

        public DownstreamObserver(CompletableObserver completableObserver) {
            this.downstream = completableObserver;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            // Replacing the reference with the DISPOSED marker keeps isDisposed returning true
            // after the original upstream is dropped.
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // The marker is set before the downstream call, so isDisposed already reads true
            // inside the downstream callback.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects an incoming Disposable when one is already set, so
            // downstream.onSubscribe runs only for the first one.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        // The emitted element is ignored; success only signals completion
        @Override
        public void onSuccess(T t) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }
    }
}
