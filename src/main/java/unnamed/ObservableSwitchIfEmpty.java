/*
 * Mirrors the source items downstream. If the source completes without emitting any, it subscribes
 * the same subscriber to a fallback MaybeSource. A fallback success is finished through
 * complete(value). A fallback that completes empty completes the downstream. Errors from either
 * the source or the fallback go straight downstream. cancel stops both the source subscription and
 * the fallback.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;

public final class ObservableSwitchIfEmpty<T> extends AbstractFlowableOperator<T, T> {
    public final MaybeSource<? extends T> other;

    public ObservableSwitchIfEmpty(FlowableSource<T> source, MaybeSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        super.source.subscribe(new SwitchIfEmptySubscriber<>(subscriber, other));
    }

    public static final class SwitchIfEmptySubscriber<T> extends SinglePostCompleteSubscriber<T, T>
    implements MaybeObserver<T> {
        public static final long serialVersionUID = -7346385463600070225L;

        public MaybeSource<? extends T> other;

        /**
         * This flag turns true on the first item or on the switch. After that, a completion ends
         * the downstream instead of switching again.
         */
        public boolean switched;

        public final AtomicReference<Disposable> upstream;

        public SwitchIfEmptySubscriber(Subscriber<? super T> actual, MaybeSource<? extends T> other) {
            super(actual);
            this.other = other;
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onSuccess(T value) {
            complete(value);
        }

        @Override
        public void onError(Throwable ex) {
            super.downstream.onError(ex);
        }

        @Override
        public void onComplete() {
            // A completion from an empty source switches over. A completion after an item or
            // after the switch goes straight downstream.
            if (switched) {
                super.downstream.onComplete();
            } else {
                switched = true;
                // The finished source subscription is replaced with the cancelled marker before
                // the fallback is subscribed.
                super.subscription = SubscriptionHelper.CANCELLED;
                MaybeSource<? extends T> m = other;
                // The field is cleared so the fallback is subscribed at most once and its
                // reference is dropped.
                other = null;
                m.subscribe(this);
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            // This also disposes the fallback's Disposable, which onSubscribe stored, so
            // cancelling after the switch stops the MaybeSource too.
            DisposableHelper.dispose(upstream);
        }

        public void onNext(T value) {
            // The produced count goes up once per item passed on, and switched ensures the later
            // completion goes downstream rather than to the fallback.
            super.produced++;
            switched = true;
            super.downstream.onNext(value);
        }
    }
}
