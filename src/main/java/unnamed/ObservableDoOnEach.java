/*
 * Wraps a MaybeSource so that callbacks supplied by the caller run on subscribe, success, error,
 * complete, after termination and on dispose. Each subscription gets its own DoOnEachObserver,
 * placed between the source and the downstream observer. It runs the matching callback before
 * forwarding each signal, and turns a throwing success or complete callback into an error. After
 * the first terminal signal it marks upstream as DISPOSED, so later signals are dropped or, for
 * errors, passed to RxJavaPlugins.
 */
package unnamed;

public final class ObservableDoOnEach<T> extends AbstractMaybeWithUpstream<T, T> {
    /**
     * Every callback field is invoked with no null check, so each one must be non-null; use a
     * no-op where nothing is needed.
     */
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final Consumer<? super Disposable> onSubscribeConsumer;
    public final Action onAfterTerminateAction;
    public final Action onDisposeAction;

    public ObservableDoOnEach(
            MaybeSource<T> source,
            Consumer<? super Disposable> onSubscribe,
            Consumer<? super T> onNext,
            Consumer<? super Throwable> onError,
            Action onComplete,
            Action onAfterTerminate,
            Action onDispose) {
        super(source);
        this.onSubscribeConsumer = onSubscribe;
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onAfterTerminateAction = onAfterTerminate;
        this.onDisposeAction = onDispose;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> t) {
        // A new observer for each subscriber keeps the upstream state separate per subscription.
        source.subscribe(new DoOnEachObserver<>(t, this));
    }

    public final static class DoOnEachObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;

        public final ObservableDoOnEach<T> parent;

        public Disposable upstream;

        public DoOnEachObserver(MaybeObserver<? super T> actual, ObservableDoOnEach<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe once upstream is already set.
            if (DisposableHelper.validate(this.upstream, d)) {
                try {
                    parent.onSubscribeConsumer.accept(d);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // A throwing subscribe callback disposes the source and reports the error
                    // through EmptyDisposable.error, which calls downstream's onSubscribe before
                    // its onError.
                    d.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(ex, downstream);
                    return;
                }
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            // Signals that arrive after termination or disposal are dropped.
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                // The success callback runs before downstream sees the value; if it throws,
                // downstream gets that error instead of the value.
                parent.onNextConsumer.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onErrorInternal(e);
                return;
            }
            // Marked DISPOSED before forwarding, so a re-entrant signal triggered by downstream is
            // dropped.
            this.upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(t);
            // The after-terminate callback runs only once downstream has handled the terminal
            // signal.
            runAfterTerminate();
        }

        @Override
        public void onError(Throwable t) {
            if (upstream == DisposableHelper.DISPOSED) {
                // A late error can no longer reach downstream, so it goes to the global handler
                // instead of being lost.
                RxJavaPlugins.onError(t);
                return;
            }
            onErrorInternal(t);
        }

        @Override
        public void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }

            try {
                parent.onCompleteAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onErrorInternal(e);
                return;
            }
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
            runAfterTerminate();
        }

        public void onErrorInternal(Throwable t) {
            try {
                parent.onErrorConsumer.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Example: the source fails with A and the error callback throws B, so downstream
                // receives new CompositeRuntimeException(A, B) instead of A.
                t = new CompositeRuntimeException(t, e);
            }
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(t);
            runAfterTerminate();
        }

        public void runAfterTerminate() {
            try {
                parent.onAfterTerminateAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Termination has already been signalled, so this failure cannot go downstream and
                // is routed to RxJavaPlugins.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void dispose() {
            try {
                // The dispose callback runs first, and a failure in it does not stop the upstream
                // from being disposed.
                parent.onDisposeAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            // Delegates to the current upstream, which after termination is the DISPOSED marker.
            return upstream.isDisposed();
        }
    }
}
