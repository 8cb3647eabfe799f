/*
 * Runs each scheduled task on one executor thread made by the given factory, after the requested
 * delay. Each schedule call returns its own Disposable, which cancels only that task. Disposing
 * the worker shuts the whole executor down, and from then on schedule returns EmptyDisposable
 * without running anything. An error thrown by a task goes to RxJavaPlugins.onError unless
 * Exceptions.throwIfFatal rethrows it.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A worker with a thread of its own; disposing it stops the thread and drops what has not run.
 */
public final class NewThreadWorker extends Scheduler.Worker {

    public final ScheduledExecutorService executor;

    /**
     * volatile so that a dispose made on one thread is seen by schedule calls on other threads.
     */
    public volatile boolean disposed;

    public NewThreadWorker(ThreadFactory threadFactory) {
        this.executor = Executors.newScheduledThreadPool(1, threadFactory);
    }

    @Override
    public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // Catching inside the task keeps an exception from being held unread in the Future and
        // passes it to the plugin handler instead.
        final Future<?> f = executor.schedule(() -> {
            try {
                run.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }, delay, unit);
        return new Disposable() {
            @Override
            public void dispose() {
                // false lets a task that is already running finish; only a task still waiting is
                // dropped.
                f.cancel(false);
            }

            @Override
            public boolean isDisposed() {
                // isDone is true once the task has run or been cancelled, so a finished task also
                // reports that it is disposed.
                return f.isDone();
            }
        };
    }

    @Override
    public void dispose() {
        // The check makes a second dispose on the same thread a no-op.
        if (!disposed) {
            disposed = true;
            // shutdownNow interrupts the running task and discards the queued ones.
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
