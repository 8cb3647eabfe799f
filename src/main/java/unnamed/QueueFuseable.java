/*
 * Declares the fusion contract as mode constants plus the queue operations. The mode values are
 * single bits, so they combine with OR.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A queue that an operator may hand to the next one in place of onNext calls (operator fusion):
 * requestFusion agrees on a mode, then values are taken with poll.
 */
public interface QueueFuseable<T> {

    /** No fusion. */
    int NONE = 0;
    /** Values are all there: poll until null means done. */
    int SYNC = 1;
    /** Values arrive over time: onNext(null) says that poll has something. */
    int ASYNC = 2;
    /**
     * ANY is 3, SYNC and ASYNC together, meaning the asker accepts either mode; BOUNDARY is a
     * separate bit added on top.
     */
    int ANY = SYNC | ASYNC;
    /** The poll would run on another thread than the producer. */
    int BOUNDARY = 4;

    int requestFusion(int mode);

    boolean offer(@NotNull T value);

    boolean offer(@NotNull T v1, @NotNull T v2);

    T poll() throws Throwable;

    boolean isEmpty();

    void clear();
}
