/*
 * Holds a shared default error handler. The class is used only through its static member.
 */
package unnamed;

/**
 * Shared callbacks of the callback observers.
 */
public final class Functions {

    /**
     * The error handler of a subscribe call that gave none: the error goes to RxJavaPlugins.
     */
    public static final Consumer<Throwable> ON_ERROR_MISSING = error ->
            RxJavaPlugins.onError(new IllegalStateException("The exception was not handled due to missing onError handler", error));

    private Functions() {
        // Throws even when called by reflection, so no instance can exist.
        throw new IllegalStateException("No instances!");
    }
}
