package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract observer that keeps its upstream {@link Disposable} so that it can be disposed from outside.
 * <p>
 * The default {@code onStart} implementation does nothing.
 *
 * @param <T> the received value type.
 */
public abstract class ResourceObserver<T> implements MaybeObserver<T>, Disposable {

    /**
     * Holds the current subscription if any.
     */
    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    /**
     * Called once the single upstream {@link Disposable} is set via {@link #onSubscribe(Disposable)}.
     */
    public void onStart() {
    }

    /**
     * Cancels the upstream's disposable.
     */
    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        // Before onSubscribe the slot is null, so isDisposed is false until dispose is called.
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@vr2 Disposable d) {
        // onStart runs only when setOnce accepts d, so a repeated onSubscribe never runs it again.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

}
