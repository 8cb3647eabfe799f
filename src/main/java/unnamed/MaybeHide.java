/*
 * Wraps a Maybe source so that its observer sees a HideMaybeObserver instead of the source's own
 * objects. Each subscription makes a fresh wrapper. The wrapper takes the upstream Disposable in
 * onSubscribe, hands itself downstream, and relays success, error and completion as they arrive.
 */
package unnamed;

public final class MaybeHide<T> extends AbstractMaybeWithUpstream<T, T> {

    public MaybeHide(MaybeSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super T> observer) {
        source.subscribe(new HideMaybeObserver<>(observer));
    }

    /**
     * Passes every signal through unchanged. Downstream receives this wrapper as its Disposable
     * instead of the upstream one.
     */
    public static final class HideMaybeObserver<T> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public HideMaybeObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // upstream must already be set by onSubscribe, or dispose and isDisposed throw
            // NullPointerException.
            upstream.dispose();
            // After disposing, upstream is replaced by DISPOSED, so later isDisposed calls ask
            // DISPOSED and the old Disposable is no longer held.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only the first valid onSubscribe is stored and passed downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // Signals pass through untouched, since the wrapper adds no checks of its own, so
            // their order and count are whatever the source sends.
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
