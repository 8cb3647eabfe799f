/*
 * Subscribes a wrapping observer to a CompletableSource. The wrapper relays onSubscribe,
 * onComplete and onError to the downstream observer and lets that observer dispose the upstream.
 */
package unnamed;

public final class SourceWrapper extends Completable {

    public final CompletableSource source;

    public SourceWrapper(final CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new DisposingObserver(observer));
    }

    // Drops the downstream reference on dispose and on terminal events.
    public static final class DisposingObserver implements CompletableObserver, Disposable {

        /**
         * Set to null on dispose and on the first terminal event, so at most one terminal signal
         * is relayed and any later ones are dropped.
         */
        public CompletableObserver downstream;
        public Disposable upstream;

        public DisposingObserver(final CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            downstream = null;
            upstream.dispose();
            // Replacing the reference with DISPOSED keeps isDisposed reporting true afterwards
            // without holding on to the upstream.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onComplete() {
            // Marking the upstream as DISPOSED first makes isDisposed return true while the
            // downstream handles the event.
            upstream = DisposableHelper.DISPOSED;
            final CompletableObserver observer = downstream;
            if (observer != null) {
                downstream = null;
                observer.onComplete();
            }
        }

        @Override
        public void onError(final Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            final CompletableObserver observer = downstream;
            if (observer != null) {
                downstream = null;
                observer.onError(e);
            }
        }

        @Override
        public void onSubscribe(final Disposable d) {
            // validate rejects a second onSubscribe when upstream is already set. Only the first
            // subscription is stored and forwarded, with this wrapper passed down as the
            // Disposable.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
