/*
 * Relays the main Maybe's result unless a second Maybe signals first: a value or completion from
 * the other source completes downstream empty, and its error is forwarded. Both sides report to
 * one parent observer whose atomic slot holds the main upstream; swapping in DISPOSED decides
 * which side delivers the single terminal signal, and the winner disposes the other side.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class MaybeTakeUntil<T, U> extends AbstractMaybeWithUpstream<T, T> {

    public final MaybeSource<U> other;

    public MaybeTakeUntil(MaybeSource<T> source, MaybeSource<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        TakeUntilObserver<T, U> parent = new TakeUntilObserver<T, U>(observer);
        // Downstream gets the parent as its handle before either source starts, so it can dispose
        // both while they subscribe.
        observer.onSubscribe(parent);
        // The other source is subscribed first, so if it signals at once the main source is
        // already disposed when subscribed and its later signals are dropped.
        other.subscribe(parent.other);
        source.subscribe(parent);
    }

    public static final class TakeUntilObserver<T, U>
    extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = -2187421758664251153L;

        public final MaybeObserver<? super T> downstream;

        public final OtherObserver<U> other;

        public TakeUntilObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
            this.other = new OtherObserver<U>(this);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(other);
        }

        public void onOtherComplete() {
            // dispose returns true only for the call that swapped in DISPOSED, so downstream
            // completes once even if the main source finishes at the same moment.
            if (DisposableHelper.dispose(this)) {
                downstream.onComplete();
            }
        }

        public void onOtherError(Throwable e) {
            if (DisposableHelper.dispose(this)) {
                downstream.onError(e);
            } else {
                // When the main side already won, the late error has no downstream left and goes
                // to the global RxJava error handler.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onComplete() {
            DisposableHelper.dispose(other);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            DisposableHelper.dispose(other);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onSuccess(T t) {
            // The other source is disposed first so it cannot fire after this value; getAndSet
            // then guards against a concurrent onOtherComplete.
            DisposableHelper.dispose(other);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                downstream.onSuccess(t);
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        public static final class OtherObserver<U>
        extends AtomicReference<Disposable> implements MaybeObserver<U> {


            private static final long serialVersionUID = -1266041316834525931L;

            public final TakeUntilObserver<?, U> parent;

            public OtherObserver(TakeUntilObserver<?, U> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(U t) {
                parent.onOtherComplete();
            }

            @Override
            public void onError(Throwable t) {
                parent.onOtherError(t);
            }

            @Override
            public void onComplete() {
                parent.onOtherComplete();
            }

        }
    }

}
