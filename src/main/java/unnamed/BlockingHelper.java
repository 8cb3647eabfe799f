/*
 * Static guard that throws before a blocking wait on the main thread.
 */
package unnamed;

import android.os.Looper;

/**
 * Refuses a blocking wait where it would freeze the screen.
 */
public final class BlockingHelper {

    private BlockingHelper() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * A wait on the main thread would block the looper that delivers the result.
     */
    public static void verifyNonBlocking() {
        // A thread with no looper gets null from myLooper(), which never equals the main looper,
        // so that thread passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Attempt to block on a Scheduler that doesn't support blocking operators");
        }
    }

    public static void assertNotOnMainThread() {
        verifyNonBlocking();
    }
}
