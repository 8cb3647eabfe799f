/*
 * Turns a source's value into a plain completion. subscribeActual wraps each downstream observer
 * in an IgnoreObserver, which hands itself downstream as the Disposable, drops the value and
 * forwards only the kind of ending. Every terminal signal first swaps upstream for
 * DisposableHelper.DISPOSED, so isDisposed reports the state of that marker from then on.
 */
package unnamed;

/**
 * Completes without value where its source gives a value; errors and completion pass through.
 */
public final class MaybeIgnoreElement<T> extends Maybe<T> {

    /**
     * Subscribed anew for every downstream observer; nothing is cached between subscriptions.
     */
    public final MaybeSource<T> source;

    public MaybeIgnoreElement(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new IgnoreObserver<T>(observer));
    }

    public static final class IgnoreObserver<T> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public IgnoreObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only a d accepted by validate is stored; downstream receives this observer rather
            // than d, so its dispose calls pass through the method below.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The value is dropped, so downstream sees exactly what an empty source would send.
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Disposes the real upstream before replacing it with the marker, so the request still
            // reaches the source.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
