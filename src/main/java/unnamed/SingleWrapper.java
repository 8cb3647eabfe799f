/*
 * Presents a MaybeSource as an Observable: each subscription wraps the observer in a Subscriber2
 * and subscribes that wrapper to the source. Subscriber2 turns a success into complete(v), an
 * empty completion into complete() and an error into error(e), all inherited from
 * DeferredScalarDisposable.
 */
package unnamed;

/**
 * Adapts a SingleSource2 into an Observable, routing each subscriber through a Subscriber2.
 */
public final class SingleWrapper<T> extends Observable<T> implements HasSource<T> {
    public final MaybeSource<T> source;

    public SingleWrapper(final MaybeSource<T> source) {
        this.source = source;
    }

    /**
     * Creates a fresh Subscriber2 on each call, so subscribers never share state.
     */
    public static <T> MaybeObserver<T> wrap(final EventObserver<? super T> obs) {
        return new Subscriber2<T>(obs);
    }

    @Override
    public void subscribeActual(final EventObserver<? super T> t) {
        this.source.subscribe(wrap(t));
    }

    @Override
    public MaybeSource<T> source() {
        return this.source;
    }

    public static final class Subscriber2<T> extends DeferredScalarDisposable<T>
            implements
                    MaybeObserver<T>
            {
        private static final long serialVersionUID = 7603343402964826922L;
        public Disposable upstream;

        @Override
        public void dispose() {
            super.dispose();
            this.upstream.dispose();
        }

        @Override
        public void onSubscribe(final Disposable d) {
            // Only an upstream that passes validation is stored. The downstream observer is then
            // given this wrapper as its disposable, so disposing it reaches upstream through
            // dispose().
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        public Subscriber2(final EventObserver<? super T> observer) {
            super(observer);
        }

        @Override
        public void onComplete() {
            this.complete();
        }

        @Override
        public void onError(final Throwable e) {
            this.error(e);
        }

        @Override
        public void onSuccess(final T v) {
            this.complete(v);
        }
    }
}
