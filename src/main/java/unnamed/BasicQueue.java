/*
 * The minimal queue contract the operators rely on: offer adds a non-null value, poll takes one
 * and may throw, and the queue can be tested for emptiness or cleared.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * The queue operations that the operators use.
 */
public interface BasicQueue<T> {

    boolean offer(@NotNull T value);

    T poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
