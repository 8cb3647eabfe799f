/*
 * blockingGet blocks the calling thread until the result exists, then returns it.
 */
package unnamed;

/**
 * A result that the caller waits for on its own thread.
 */
public interface BlockingResult<T> {

    T blockingGet();
}
