/*
 * Adapts a CompletableSource into a Maybe that never emits a value. Each subscriber gets a
 * WrappingObserver that forwards only completion or an error. The wrapper hands itself downstream
 * as the Disposable, so disposing downstream disposes the upstream subscription.
 */
package unnamed;

public final class ObservableFromSource<T> extends Maybe<T>
        implements HasUpstreamSource {
    /** The source CompletableSource. */
    public final CompletableSource upstream;

    public ObservableFromSource(CompletableSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {

        upstream.subscribe(new WrappingObserver<T>(observer));
    }

    @Override
    public CompletableSource source() {
        return upstream;
    }

    /**
     * The wrapper observer that exposes the Completable as an Observable.
     *
     * @param <T> the input and output value type
     */
    public static final class WrappingObserver<T>
            implements CompletableObserver, Disposable {
        /** The downstream Observer. */
        public final MaybeObserver<? super T> downstream;

        /** The upstream disposable. */
        public Disposable upstreamDisposable;

        public WrappingObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first upstream Disposable is accepted and forwarded; validate rejects a
            // second one while one is already held.
            if (DisposableHelper.validate(upstreamDisposable, d)) {
                upstreamDisposable = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Marking the handle DISPOSED before forwarding means isDisposed reports true once the
            // source has terminated.
            upstreamDisposable = DisposableHelper.DISPOSED;

            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstreamDisposable = DisposableHelper.DISPOSED;

            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstreamDisposable.dispose();
            // Replacing the reference with DISPOSED drops the upstream handle while keeping
            // isDisposed true.
            upstreamDisposable = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstreamDisposable.isDisposed();
        }
    }
}
