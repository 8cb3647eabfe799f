package unnamed;

/**
 * Represents a disposable resource.
 */
public interface Disposable {

    /**
     * Disposes the resource.
     */
    void dispose();

    /**
     * Returns true if the instance has been disposed.
     * @return true if the instance has been disposed
     */
    boolean isDisposed();
}
