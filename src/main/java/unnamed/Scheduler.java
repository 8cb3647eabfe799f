/*
 * A scheduler whose workers each serialise their tasks onto an executor. Each direct call makes a
 * fresh worker. ExecutorWorker queues ScheduledRun tasks and drains them under a work-in-progress
 * counter, so at most one executor job per worker runs at a time. Delayed tasks first wait on one
 * shared daemon timer thread and then join the queue. Periodic runs reschedule themselves through
 * a SequentialDisposable, so disposing it cancels whichever step is pending.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs work now, later or periodically, on the threads of its workers. A worker runs its tasks
 * one at a time in the order given, and disposing it drops what has not run.
 */
public abstract class Scheduler {

    public abstract Worker createWorker();

    public long now(TimeUnit unit) {
        return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    /**
     * Runs run once on a worker of its own, which is disposed after the run.
     */
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // The task owns the worker and disposes it after its one run, so a worker made here is
        // never reused.
        final Worker w = createWorker();
        DirectTask task = new DirectTask(run, w);
        w.schedule(task, delay, unit);
        return task;
    }

    /**
     * Runs run every period on a worker of its own; disposing the result stops it.
     */
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Worker w = createWorker();
        w.schedulePeriodically(run, initialDelay, period, unit);
        return w;
    }

    /**
     * A scheduler over an executor: the app's background executor, or the main looper through
     * HandlerExecutors.fromHandler(new Handler(Looper.getMainLooper())).
     */
    public static Scheduler from(Executor executor) {
        return new ExecutorScheduler(executor);
    }

    public abstract static class Worker implements Disposable {

        public Disposable schedule(Runnable run) {
            return schedule(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        /**
         * Runs run after initialDelay, then again period after each start, until disposed.
         */
        public Disposable schedulePeriodically(final Runnable run, long initialDelay, final long period, final TimeUnit unit) {
            // sd always holds the pending step; each run replaces it with the next, so disposing
            // sd reaches whichever step is waiting.
            final SequentialDisposable sd = new SequentialDisposable();
            final long periodNanos = unit.toNanos(period);
            Runnable periodic = new Runnable() {
                long next = now(TimeUnit.NANOSECONDS) + unit.toNanos(initialDelay);

                @Override
                public void run() {
                    run.run();
                    if (!sd.isDisposed()) {
                        next += periodNanos;
                        // next keeps the ideal start time, so lateness does not pile up. Example:
                        // period 100 ms and first slot at 0; a run that ends at 25 ms moves next
                        // to 100 and waits 75 ms. A run that overruns its next slot gets wait 0,
                        // and the following run starts at once.
                        long wait = Math.max(0L, next - now(TimeUnit.NANOSECONDS));
                        sd.replace(schedule(this, wait, TimeUnit.NANOSECONDS));
                    }
                }
            };
            sd.replace(schedule(periodic, initialDelay, unit));
            return sd;
        }
    }

    /**
     * Runs the task, then disposes its worker; disposing it before the run drops the task.
     */
    static final class DirectTask extends AtomicBoolean implements Runnable, Disposable {
        private static final long serialVersionUID = 4476009383015624138L;
        final Runnable run;
        final Worker worker;

        DirectTask(Runnable run, Worker worker) {
            this.run = run;
            this.worker = worker;
        }

        @Override
        public void run() {
            try {
                run.run();
            } finally {
                dispose();
            }
        }

        @Override
        public void dispose() {
            // compareAndSet lets the worker be disposed once, whether dispose comes from the
            // finished run or from the caller.
            if (compareAndSet(false, true)) {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }

    /**
     * Hands the tasks of each worker to the executor one at a time, in order. Delays wait on a
     * shared timer thread before the task goes to the executor.
     */
    public static final class ExecutorScheduler extends Scheduler {
        /**
         * One timer thread serves every ExecutorScheduler. It only moves delayed tasks into their
         * worker's queue, so the real work never runs on it.
         */
        static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "RxTimer");
            t.setDaemon(true);
            return t;
        });

        final Executor executor;

        public ExecutorScheduler(Executor executor) {
            this.executor = executor;
        }

        @Override
        public Worker createWorker() {
            return new ExecutorWorker(executor);
        }
    }

    static final class ExecutorWorker extends Worker implements Runnable {
        final Executor executor;
        /**
         * wip counts enqueues not yet drained; the step from 0 to 1 decides which caller submits
         * the drain to the executor.
         */
        final ConcurrentLinkedQueue<ScheduledRun> queue = new ConcurrentLinkedQueue<>();
        final AtomicInteger wip = new AtomicInteger();
        volatile boolean disposed;

        ExecutorWorker(Executor executor) {
            this.executor = executor;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            final ScheduledRun task = new ScheduledRun(run);
            // Zero or negative delay goes straight to the queue. Otherwise the timer enqueues
            // later, and its future is kept so that disposing the task can cancel it.
            if (delay <= 0L) {
                enqueue(task);
            } else {
                ScheduledFuture<?> f = ExecutorScheduler.TIMER.schedule(() -> enqueue(task), delay, unit);
                task.timer.set(f);
            }
            return task;
        }

        void enqueue(ScheduledRun task) {
            if (disposed || task.isDisposed()) {
                return;
            }
            queue.offer(task);
            // Only the caller that moves wip from 0 submits the drain; the others leave their task
            // for the drain already running. Example: three quick enqueues give wip 1, 2, 3 and
            // only one execute call.
            if (wip.getAndIncrement() == 0) {
                executor.execute(this);
            }
        }

        /**
         * Drains the queue on the executor's thread; tasks of one worker never overlap.
         */
        @Override
        public void run() {
            // missed is how many enqueues this pass has accounted for, and wip returns to zero
            // only if none arrived during the drain. Example: wip is 3 and all three tasks are
            // polled, so addAndGet(-3) gives 0 and the job ends. If a fourth arrived meanwhile,
            // the result is 1 and the loop polls again.
            int missed = 1;
            for (;;) {
                ScheduledRun task;
                while ((task = queue.poll()) != null) {
                    // Checked before each task, so dispose stops the drain between tasks and drops
                    // the rest. wip stays above zero, and enqueue refuses work from then on.
                    if (disposed) {
                        queue.clear();
                        return;
                    }
                    task.run();
                }
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            // Tasks still waiting on the timer are not in the queue; enqueue drops them later
            // through its disposed check.
            if (!disposed) {
                disposed = true;
                ScheduledRun task;
                while ((task = queue.poll()) != null) {
                    task.dispose();
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * The boolean value is the disposed flag; the timer reference lets dispose cancel a delay that
     * has not fired yet.
     */
    static final class ScheduledRun extends AtomicBoolean implements Runnable, Disposable {
        private static final long serialVersionUID = -2421395018820541164L;
        final Runnable run;
        final AtomicReference<ScheduledFuture<?>> timer = new AtomicReference<>();

        ScheduledRun(Runnable run) {
            this.run = run;
        }

        @Override
        public void run() {
            if (get()) {
                return;
            }
            try {
                run.run();
            } catch (Throwable e) {
                // After Exceptions.throwIfFatal, the error goes to RxJavaPlugins.onError and the
                // drain goes on to the next task.
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void dispose() {
            if (compareAndSet(false, true)) {
                ScheduledFuture<?> f = timer.get();
                if (f != null) {
                    f.cancel(false);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
