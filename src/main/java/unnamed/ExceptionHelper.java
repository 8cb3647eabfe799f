/*
 * Static helpers for rethrowing any Throwable from code that has no throws clause, and for the
 * text of a timeout error.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Turns any Throwable into something that an unchecked method may throw.
 */
public final class ExceptionHelper {

    private ExceptionHelper() {
        // Throws even when called through reflection, so no instance can ever exist.
        throw new IllegalStateException("No instances!");
    }

    /**
     * Errors and runtime exceptions are returned as they are; a checked one is wrapped.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        // An Error leaves by being thrown here, not by being returned.
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }

    public static RuntimeException wrap(Throwable error) {
        return wrapOrThrow(error);
    }

    public static String timeoutMessage(long timeout, TimeUnit unit) {
        // For example, 5 and SECONDS give "The source did not signal an event for 5 seconds and
        // has been terminated."
        return "The source did not signal an event for " + timeout + " " + unit.toString().toLowerCase()
                + " and has been terminated.";
    }
}
