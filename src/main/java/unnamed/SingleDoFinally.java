/*
 * Maybe operator that wraps the downstream observer and runs one Action on success, completion or
 * error before forwarding; disposal passes straight through to the upstream without running it.
 */
package unnamed;

/**
 * Runs the action before passing each terminal signal downstream.
 */
public final class SingleDoFinally<T> extends Maybe<T> {
    public final MaybeSource<T> source;

    public final Action onFinally;

    public SingleDoFinally(MaybeSource<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new DoFinallyObserver(observer));
    }

    public final class DoFinallyObserver implements MaybeObserver<T> {
        public final MaybeObserver<? super T> downstream;

        public DoFinallyObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onComplete() {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other failure of the action replaces the
                // completion with an error.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the action's failure are kept in one composite, so
                // neither is lost.
                t = new CompositeRuntimeException(t, ex);
            }
            downstream.onError(t);
        }

        @Override
        public void onSuccess(T t) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A failing action turns the value into an error and the value is dropped.
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(t);
        }
    }
}
