/*
 * Turns an always-empty fuseable queue into a cancellable one: cancel and dispose both set the
 * same volatile flag, which is never cleared, so either call makes isDisposed true for good.
 */
package unnamed;

/**
 * Sets a volatile flag, so a cancel on one thread is seen by readers on others.
 */
public final class CancellableQueueFuseable<T> extends AbstractEmptyQueueFuseable<T> {
    
    public volatile boolean disposed;
    
    @Override
    public void cancel() {
        disposed = true;
    }
    
    @Override
    public void dispose() {
        disposed = true;
    }
    
    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
