package unnamed;

import org.reactivestreams.Subscriber;

/**
 * Adapts a Single to a Flowable. The subscriber holds the success value until the downstream
 * requests it, forwards errors at once, and disposes the Single when cancelled.
 */
public final class SingleToFlowable<T> extends FlowableSource<T> {

    public final SingleSource<? extends T> source;

    public SingleToFlowable(SingleSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new SingleToFlowableSubscriber<T>(subscriber));
    }

    public static final class SingleToFlowableSubscriber<T> extends DeferredScalarSubscription<T>
            implements SingleObserver<T> {

        private static final long serialVersionUID = 187782011903685568L;

        public Disposable upstream;

        public SingleToFlowableSubscriber(Subscriber<? super T> actual) {
            super(actual);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, so only the first disposable is kept and
            // downstream.onSubscribe runs once.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
        // complete stores the value and emits it only once the downstream has requested, which
        // keeps to backpressure.
        complete(value);
      }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void cancel() {
            // The superclass cancel runs first, then the upstream Single is disposed so it stops
            // work.
            super.cancel();
            upstream.dispose();
        }
    }
}
