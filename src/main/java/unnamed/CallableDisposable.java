package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs a task on an executor service, resubmitting itself after each run, and allows disposing the pending futures.
 */
public final class CallableDisposable implements Callable<Void>, Disposable {
    /**
     * Holds the future set through setFirstFuture, if any.
     */
    public final AtomicReference<Future<?>> firstFuture;

    /**
     * Holds the run action.
     */
    public final Runnable task;

    /**
     * Holds the executor the next run is submitted to.
     */
    public final ExecutorService executor;

    /**
     * Holds the future of the next submitted run, if any.
     */
    public final AtomicReference<Future<?>> secondFuture;
    /**
     * Indicates a dispose() happened.
     */
    public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(EmptyRunnable.INSTANCE, null);

    /**
     * Indicates the thread where call() is taking place.
     */
    public Thread runner;

    /**
     * Creates a CallableDisposable with the given task and executor.
     */
    public CallableDisposable(Runnable task, ExecutorService executor) {
        this.task = task;
        this.firstFuture = new AtomicReference<Future<?>>();
        this.secondFuture = new AtomicReference<Future<?>>();
        this.executor = executor;
    }

    @Override
    public Void call() {
        // runner lets cancel() skip interrupting when disposal happens from inside task.run on
        // this same thread.
        runner = Thread.currentThread();
        try {
            task.run();
            // Each run submits the next one. If the slot was disposed in the meantime,
            // setSecondFuture cancels the new submission instead of storing it.
            setSecondFuture(executor.submit(this));
            runner = null;
        } catch (Throwable e) {
            // Fatal errors are rethrown. Others go to RxJavaPlugins, and the chain stops because
            // no next run is submitted.
            Exceptions.throwIfFatal(e);
            runner = null;
            RxJavaPlugins.onError(e);
        }
        return null;
    }

    public void setFirstFuture(Future<?> future) {
        // Retries until the future is stored. If dispose got there first, the future is cancelled
        // instead.
        for (;;) {
            Future<?> a = firstFuture.get();
            if (a == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (firstFuture.compareAndSet(a, future)) {
                return;
            }
        }
    }

    public void setSecondFuture(Future<?> future) {
        for (;;) {
            Future<?> a = secondFuture.get();
            if (a == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
            if (secondFuture.compareAndSet(a, future)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        // Each slot is swapped to DISPOSED atomically, so any later setter sees the marker and
        // cancels its own future.
        Future<?> a = firstFuture.getAndSet(DISPOSED);
        if (a != null && a != DISPOSED) {
            a.cancel(runner != Thread.currentThread());
        }
        a = secondFuture.getAndSet(DISPOSED);
        if (a != null && a != DISPOSED) {
            a.cancel(runner != Thread.currentThread());
        }
    }

    @Override
    public boolean isDisposed() {
        // Only the first slot is checked, and dispose always marks both slots.
        return firstFuture.get() == DISPOSED;
    }
}
