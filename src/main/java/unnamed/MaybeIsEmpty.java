/*
 * Maps a source's outcome to a Boolean. IsEmptyObserver is created per subscription and answers
 * onSuccess with false and onComplete with true. Downstream therefore always ends with onSuccess,
 * unless the source errors, in which case the error passes through unchanged. The observer hands
 * itself downstream and delegates dispose and isDisposed to the stored upstream.
 */
package unnamed;

/**
 * Gives true when its source completes without value and false when it gives one.
 */
public final class MaybeIsEmpty<T> extends Maybe<Boolean> {

    public final MaybeSource<T> source;

    public MaybeIsEmpty(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super Boolean> observer) {
        source.subscribe(new IsEmptyObserver<T>(observer));
    }

    public static final class IsEmptyObserver<T> implements MaybeObserver<T>, Disposable {

        public final MaybeObserver<? super Boolean> downstream;

        public Disposable upstream;

        public IsEmptyObserver(MaybeObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The value's content is never read; any value at all counts as non-empty.
            downstream.onSuccess(false);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // An empty completion becomes a successful true, not a completion.
            downstream.onSuccess(true);
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
