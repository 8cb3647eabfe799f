/*
 * Delays the terminal signal of a main Maybe until a second Publisher emits its first item or
 * terminates. MainObserver receives the main signal and stores its value or error in the
 * OtherSubscriber that wraps the downstream observer. Only then does it subscribe to the other
 * Publisher. OtherSubscriber replays the stored outcome when the other source emits or completes.
 * If the other source fails, that error is sent instead, combined with any stored error.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

/**
 * Holds back the signal of a main Maybe until another Publisher emits an item or terminates.
 *
 * @param <T> the element type of the main Maybe
 * @param <U> the element type of the other Publisher
 *
 */
public final class MaybeTakeUntilPublisher<T, U>
extends AbstractMaybeWithUpstream<T, T> {

    public final Publisher<U> other;

    public MaybeTakeUntilPublisher(MaybeSource<T> parent, Publisher<U> other) {
        super(parent);
        this.other = other;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // The other Publisher is not subscribed until the main source terminates.
        source.subscribe(new MainObserver<>(observer, other));
    }

    public static final class MainObserver<T, U>
    implements MaybeObserver<T>, Disposable {

        public final OtherSubscriber<T> observer;

        public final Publisher<U> otherSource;

        public Disposable upstream;

        public MainObserver(MaybeObserver<? super T> actual, Publisher<U> other) {
            this.observer = new OtherSubscriber<>(actual);
            this.otherSource = other;
        }

        @Override
        public void dispose() {
            // Disposes the main upstream and cancels the other subscription; isDisposed looks only
            // at the latter.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
            SubscriptionHelper.cancel(observer);
        }

        @Override
        public boolean isDisposed() {
            return observer.get() == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, keeping the first upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                // Downstream gets this MainObserver as its Disposable, so disposing it reaches
                // both sources.
                observer.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstream = DisposableHelper.DISPOSED;
            // Stored before subscribeOther so that OtherSubscriber sees the value when the other
            // source signals.
            observer.value = value;
            subscribeOther();
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            observer.error = e;
            subscribeOther();
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            // With neither a value nor an error stored, OtherSubscriber will signal plain
            // completion.
            subscribeOther();
        }

        public void subscribeOther() {
            otherSource.subscribe(observer);
        }
    }

    /**
     * Extends AtomicReference so that it holds the other Subscription itself, and CANCELLED marks
     * it as finished.
     */
    public static final class OtherSubscriber<T> extends AtomicReference<Subscription>
    implements ReactiveSubscriber<Object> {

        private static final long serialVersionUID = -1215060610805418006L;

        public final MaybeObserver<? super T> downstream;

        public T value;

        public Throwable error;

        public OtherSubscriber(MaybeObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests Long.MAX_VALUE, that is, unbounded demand, once the subscription is set.
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(Object t) {
            Subscription subscription = get();
            if (subscription != SubscriptionHelper.CANCELLED) {
                // Marking CANCELLED before cancel makes any later onNext a no-op, so only the
                // first item triggers onComplete.
                lazySet(SubscriptionHelper.CANCELLED);
                subscription.cancel();
                onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            Throwable e = error;
            if (e == null) {
                downstream.onError(t);
            } else {
                // When both the main source and the other source failed, both errors are kept.
                downstream.onError(new CompositeRuntimeException(e, t));
            }
        }

        @Override
        public void onComplete() {
            Throwable ex = error;
            if (ex != null) {
                downstream.onError(ex);
            } else {
                T v = value;
                // A null value means the main Maybe completed empty, so downstream gets
                // onComplete.
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}
