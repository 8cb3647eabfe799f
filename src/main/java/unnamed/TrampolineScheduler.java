/*
 * A worker runs its queued tasks in one loop on the calling thread, and the draining flag turns
 * nested schedules into queue entries.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * Runs each task on the thread that schedules it. A task scheduled from inside a running task
 * waits in the worker's queue until that one returns, so a periodic task loops instead of
 * nesting.
 */
public final class TrampolineScheduler extends Scheduler {

    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    @Override
    public Worker createWorker() {
        return new TrampolineWorker();
    }

    static final class TrampolineWorker extends Worker {
        /**
         * Each entry is {task, due time in nanoseconds, the task's Disposable}.
         */
        final ArrayDeque<Object[]> queue = new ArrayDeque<>();
        /**
         * True while drain runs on this worker, so a nested schedule only adds to the queue and
         * returns its Disposable.
         */
        boolean draining;
        volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            Disposable task = Disposables.empty();
            // The due time is fixed when the task is scheduled, so the delay counts from the
            // schedule call, not from when the loop reaches the task.
            queue.offer(new Object[] {run, now(TimeUnit.NANOSECONDS) + unit.toNanos(delay), task});
            if (!draining) {
                draining = true;
                try {
                    // finally clears draining even if a task throws. Entries left in the queue
                    // then run on the next schedule's drain.
                    drain();
                } finally {
                    draining = false;
                }
            }
            return task;
        }

        void drain() {
            Object[] item;
            while (!disposed && (item = queue.poll()) != null) {
                // A delayed task blocks the calling thread while it sleeps, and tasks run in queue
                // order, so a later task with a shorter delay still waits behind an earlier long
                // one.
                long wait = (Long) item[1] - now(TimeUnit.NANOSECONDS);
                if (wait > 0L) {
                    try {
                        TimeUnit.NANOSECONDS.sleep(wait);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // On interrupt, the flag is restored and draining stops, leaving the rest
                        // of the queue in place.
                        return;
                    }
                }
                // Checked after the sleep, because the worker or the task's own Disposable may
                // have been disposed during it; a disposed task is dropped.
                if (!disposed && !((Disposable) item[2]).isDisposed()) {
                    ((Runnable) item[0]).run();
                }
            }
            // Reached when the queue is empty or the worker is disposed; in the second case it
            // drops the remaining tasks.
            queue.clear();
        }

        @Override
        public void dispose() {
            // Only sets the flag: a task already running finishes, and drain stops before the next
            // one.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
