/*
 * Adapts a CompletionStage into an Observable that delivers the stage's one value or its error to
 * each subscriber. Each subscription builds a CompletionHolder, registers it with the stage, and
 * points it at a CompletionSubscriber. Disposing the subscriber clears the holder, so a stage that
 * finishes later reaches nobody.
 */
package unnamed;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/**
 * Converts a CompletionStage into a single-element Observable.
 *
 * @param <T> the value type
 */
public final class CompletionStageFlowable<T> extends Observable<T> {

    public final CompletionStage<T> stage;

    public CompletionStageFlowable(CompletionStage<T> stage) {
        this.stage = stage;
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {
        CompletionHolder<T> parent = new CompletionHolder<>();
        CompletionSubscriber<T> cs = new CompletionSubscriber<>(observer, parent);
        // The holder must point at the subscriber before whenComplete is registered; otherwise a
        // stage that has already finished would call an empty holder, and the result would be
        // dropped.
        parent.lazySet(cs);

        observer.onSubscribe(cs);

        // Registered last, after onSubscribe, so even a stage that has already completed delivers
        // only to a downstream that already holds its disposable.
        stage.whenComplete(parent);
    }

    public static final class CompletionHolder<T> extends AtomicReference<BiConsumer<T, Throwable>>
            implements BiConsumer<T, Throwable> {
        private static final long serialVersionUID = 45838553147237545L;

        @Override
        public void accept(T t, Throwable u) {
            // Reads the current target; once dispose has set it to null, the completion is
            // ignored.
            BiConsumer<T, Throwable> bc = get();
            if (bc != null) {
                bc.accept(t, u);
            }
        }
    }

    public static final class CompletionSubscriber<T> extends DeferredScalarDisposable<T> implements BiConsumer<T, Throwable> {

        private static final long serialVersionUID = 4665335664328839859L;

        public final CompletionHolder<T> whenReference;

        public CompletionSubscriber(EventObserver<? super T> downstream, CompletionHolder<T> whenReference) {
            super(downstream);
            this.whenReference = whenReference;
        }

        @Override
        public void dispose() {
            super.dispose();
            // Clearing the holder detaches this subscriber from the callback, which the stage
            // itself still keeps.
            whenReference.set(null);
        }

        @Override
        public void accept(T value, Throwable ex) {
            // An exception takes precedence over the value. A null value with no exception is
            // reported as a NullPointerException instead of being emitted.
            if (ex != null) {
                downstream.onError(ex);
            } else if (value != null) {
                complete(value);
            } else {
                downstream.onError(new NullPointerException("The CompletionStage terminated with null."));
            }
        }
    }
}
