package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

/**
 * An abstract observer that allows asynchronous cancellation of its
 * subscription.
 *
 * @param <T> the value type
 */
public abstract class DisposableObserver<T> implements EventObserver<T>, Disposable {

    /** The active subscription. */
    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    @Override
    public final void onSubscribe(@NotNull Disposable d) {
        // Only the first Disposable is accepted, so onStart runs at most once.
        if (DisposableHelper.setOnce(upstream, d)) {
            onStart();
        }
    }

    /**
     * Called once the single upstream Disposable is set via onSubscribe.
     */
    public void onStart() {

    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        // True only once upstream holds the DISPOSED sentinel. Before onSubscribe, this is false.
        return upstream.get() == DisposableHelper.DISPOSED;
    }
}
