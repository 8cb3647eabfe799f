/*
 * A static sink for errors with nowhere else to go: onError routes them to the optional global
 * handler, or else to the current thread's uncaught handler. onAssembly returns its source
 * unchanged.
 */
package unnamed;

/**
 * Where errors go that can't be delivered any more (after a terminal event or a cancel).
 */
public final class RxJavaPlugins {

    public static volatile ValueConsumer<? super Throwable> errorHandler;

    private RxJavaPlugins() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Hands the error to errorHandler when one is set, else to the thread's uncaught handler.
     */
    public static void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null");
        }
        // The volatile field is read once, so the null check and the call use the same handler
        // even if another thread resets it.
        ValueConsumer<? super Throwable> f = errorHandler;
        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                // If the handler itself throws, its failure and then the original error both reach
                // the uncaught handler.
                uncaught(e);
            }
        }
        uncaught(error);
    }

    public static void uncaught(Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }

    public static <T> T onAssembly(T source) {
        return source;
    }
}
