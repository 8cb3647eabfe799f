/*
 * A Maybe operator that relays the source's success, error or completion unless the other
 * Publisher signals first. An item or completion from the other completes the downstream observer,
 * and its error is forwarded. Whichever side terminates first cancels or disposes the other.
 * TakeUntilMainSubscriber holds the source's Disposable and swaps in DISPOSED on termination, so
 * downstream gets at most one terminal signal.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class TakeUntilObservable<T, U> extends AbstractMaybeWithUpstream<T, T> {

    public final Publisher<U> other;

    public TakeUntilObservable(MaybeSource<T> source, Publisher<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        TakeUntilMainSubscriber<T, U> parent = new TakeUntilMainSubscriber<T, U>(observer);
        // Downstream gets the parent before either subscription starts, so it can dispose at once.
        // The other is subscribed before the source, so an early signal from it can end the
        // sequence first.
        observer.onSubscribe(parent);
        other.subscribe(parent.other);
        source.subscribe(parent);
    }

    public static final class TakeUntilMainSubscriber<T, U> extends AtomicReference<Disposable>
            implements MaybeObserver<T>, Disposable {

        private static final long serialVersionUID = -2187421758664251153L;

        public final MaybeObserver<? super T> downstream;

        public final OtherSubscriber<U> other;

        public TakeUntilMainSubscriber(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
            other = new OtherSubscriber<U>(this);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            SubscriptionHelper.cancel(other);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T value) {
            SubscriptionHelper.cancel(other);
            // The swap to DISPOSED decides the race with the other side: only the first caller
            // finds a different previous value and signals downstream.
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                downstream.onSuccess(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            SubscriptionHelper.cancel(other);
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                downstream.onError(e);
            } else {
                // A source error arriving after termination has no downstream left, so it goes to
                // the global RxJavaPlugins handler.
                RxJavaPlugins.onError(e);
            }

        }

        @Override
        public void onComplete() {
            SubscriptionHelper.cancel(other);
            Disposable previous = getAndSet(DisposableHelper.DISPOSED);
            if (previous != DisposableHelper.DISPOSED) {
                downstream.onComplete();
            }
        }

        public void complete() {
            // Called from the other side. Downstream completes only when DisposableHelper.dispose
            // returns true for this call, which keeps out a second terminal signal after the
            // source has finished.
            if (DisposableHelper.dispose(this)) {
                downstream.onComplete();
            }
        }

        public void error(Throwable e) {
            if (DisposableHelper.dispose(this)) {
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }


        public static final class OtherSubscriber<U> extends AtomicReference<Subscription>
                implements ReactiveSubscriber<U> {

            private static final long serialVersionUID = -1266041316834525931L;

            public final TakeUntilMainSubscriber<?, U> parent;

            public OtherSubscriber(TakeUntilMainSubscriber<?, U> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests Long.MAX_VALUE so the other Publisher can emit its first item without
                // further demand.
                SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
            }

            @Override
            public void onNext(U t) {
                // One item is enough: the subscription is cancelled and the main sequence
                // completes.
                SubscriptionHelper.cancel(this);
                parent.complete();
            }

            @Override
            public void onError(Throwable t) {
                parent.error(t);
            }

            @Override
            public void onComplete() {
                parent.complete();
            }
        }
    }
}
