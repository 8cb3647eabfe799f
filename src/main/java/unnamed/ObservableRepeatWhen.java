/*
 * Resubscribes to the source each time it completes, as long as the stream the handler builds
 * keeps emitting. subscribeActual feeds a serialized PublishSubject to the handler and subscribes
 * an inner observer to the result. It then calls drain, which makes the first source subscription.
 * Each source completion pushes 0 into the subject. Each item from the handler's stream calls
 * drain again, which subscribes anew. An error from either stream ends the downstream with that
 * error. Completion of the handler's stream completes the downstream. Items and terminal events
 * are routed through SerialSignalHelper using the error collector.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableRepeatWhen<T> extends AbstractObservableWithUpstream<T, T> {
    public final Function<? super Observable<Object>, ? extends ObservableSource<?>> handler;

    public ObservableRepeatWhen(ObservableSource<T> source,
                                Function<? super Observable<Object>, ? extends ObservableSource<?>> handler) {
        super(source);
        this.handler = handler;
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {

        Subject<Object> signaller = PublishSubject.create().toSerialized();

        ObservableSource<?> other;

        try {
            // A handler that throws, or that returns null, ends the subscription here. The
            // observer gets the error through an already-disposed Disposable, and the source is
            // never subscribed.
            other = Objects.requireNonNull(handler.apply(signaller), "The handler returned a null ObservableSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        RepeatWhenObserver<T> parent = new RepeatWhenObserver<>(observer, signaller, source);

        // The downstream receives its Disposable before any subscription, so it can dispose before
        // the first source subscription happens.
        observer.onSubscribe(parent);

        other.subscribe(parent.inner);

        // This first drain makes the initial source subscription. Later drains come only from the
        // handler's stream emitting.
        parent.drain();
    }

    /**
     * The observer itself is an AtomicInteger and is passed with error to SerialSignalHelper. The
     * separate wip counter guards only drain.
     */
    public static final class RepeatWhenObserver<T> extends AtomicInteger implements EventObserver<T>, Disposable {

        private static final long serialVersionUID = 802743776666017014L;

        public final EventObserver<? super T> downstream;
        public final Subject<Object> signaller;
        public final ObservableSource<T> source;
        public final AtomicInteger wip;
        public final ErrorCollector error;
        public final InnerObserver inner;

        /**
         * The current subscription to the source stream.
         */
        public final AtomicReference<Disposable> upstream;

        /**
         * This flag is false after each source completion and set true just before resubscribing.
         * It ensures drain subscribes at most once per completed run.
         */
        public volatile boolean active;

        public RepeatWhenObserver(EventObserver<? super T> actual, Subject<Object> signaller,
                ObservableSource<T> source) {
            this.downstream = actual;
            this.signaller = signaller;
            this.source = source;
            this.wip = new AtomicInteger();
            this.error = new ErrorCollector();
            this.inner = new InnerObserver();
            this.upstream = new AtomicReference<>();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(inner);
        }

        @Override
        public boolean isDisposed() {
            // Only the upstream slot is checked. Disposing it is what makes drain stop
            // resubscribing.
            return DisposableHelper.isDisposed(upstream.get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }


        @Override
        public void onNext(T t) {
            SerialSignalHelper.emitNext(downstream, t, this, error);
        }

        @Override
        public void onError(Throwable e) {
            // The handler's stream is disposed first, so it cannot trigger another resubscription
            // after the source has failed.
            DisposableHelper.dispose(inner);
            SerialSignalHelper.drainErrorComplete(downstream, e, this, error);
        }

        @Override
        public void onComplete() {
            // The finished subscription is cleared without being disposed. This leaves the slot
            // empty for the next onSubscribe and keeps isDisposed false.
            DisposableHelper.replace(upstream, null);
            // The flag is reset before signalling, because the handler's stream may call drain
            // synchronously inside onNext and must see it cleared.
            active = false;
            signaller.onNext(0);
        }

        public void innerNext() {
            drain();
        }

        public void innerError(Throwable ex) {
            // The handler's stream failed, so the current source subscription is disposed before
            // the error goes downstream.
            DisposableHelper.dispose(upstream);
            SerialSignalHelper.drainErrorComplete(downstream, ex, this, error);
        }

        public void innerComplete() {
            DisposableHelper.dispose(upstream);
            SerialSignalHelper.drainComplete(downstream, this, error);
        }

        public void drain() {
            // Only the caller that raises wip from 0 runs the loop. Concurrent callers only bump
            // the count, which makes the running loop go around again.
            if (wip.getAndIncrement() != 0) {
                return;
            }

            for (;;) {
                if (isDisposed()) {
                    return;
                }

                // A run that is still active is left alone. The flag is set before subscribing
                // because subscribe may complete synchronously and clear it again.
                if (!active) {
                    active = true;
                    source.subscribe(this);
                }

                // The loop exits only when no drain request arrived meanwhile. For example, a
                // count of 2 means one more pass.
                if (wip.decrementAndGet() == 0) {
                    break;
                }
            }
        }

        public final class InnerObserver extends AtomicReference<Disposable>
        implements EventObserver<Object> {

            private static final long serialVersionUID = 3254781284376480842L;

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onNext(Object t) {
                innerNext();
            }

            @Override
            public void onError(Throwable e) {
                innerError(e);
            }

            @Override
            public void onComplete() {
                innerComplete();
            }

        }
    }
}
