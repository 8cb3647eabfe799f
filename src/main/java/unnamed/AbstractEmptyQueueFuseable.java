/*
 * A base for sources that take part in queue fusion but never hold items. The queue methods report
 * a permanently empty queue and offers throw. request, cancel and dispose do nothing, and
 * isDisposed is always false.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Stub fusion queue: it is always empty, poll returns null, and offer throws.
 */
public abstract class AbstractEmptyQueueFuseable<T> implements QueryFuseable<T>, QueueFuseable<T> {

    /**
     * Declared final: no demand is tracked, so any n is accepted and ignored.
     */
    public final void request(long n) {

    }

    public void cancel() {
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public final boolean offer(@NotNull T value) {
        // Both offer forms throw, because this queue never accepts items.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(@NotNull T v1, @NotNull T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final T poll() throws Throwable {
        // Always null, matching isEmpty, which is always true.
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final int requestFusion(int mode) {
        // Keeps only bit 2 of the requested mode: 3 gives 2, and 1 gives 0.
        return mode & 2;
    }

}
