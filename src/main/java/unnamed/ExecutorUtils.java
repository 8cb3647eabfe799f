/*
 * Provides shared background execution: a three-thread pool, a handler thread that is started
 * lazily for posted work, and serial executors. The serial executors run their tasks one after
 * another on that same pool.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtils {
    public static Handler handler;
    public static HandlerThread handlerThread;
    public static Object lock = new Object();
    /**
     * Up to 3 core threads that may time out, so idle threads exit after 10 seconds. Because the
     * queue is unbounded, extra tasks wait in the queue rather than creating threads beyond the
     * core count.
     */
    public static final Executor threadPool = createThreadPool();


    /**
     * The handler thread named "SDK_SUB" is created and started by the first call that finds
     * handler null; later calls return the same Handler bound to its looper.
     */
    public static Handler getHandler() {
        if (handler == null) {
            synchronized (ExecutorUtils.class) {
                handlerThread = new HandlerThread("SDK_SUB");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }
        return handler;
    }

    /**
     * A task the pool rejects is dropped without any report to the caller.
     */
    public static void execute2(Runnable runnable) {
        try {
            threadPool.execute(runnable);
        } catch (RejectedExecutionException e) {
        }
    }

    public static Executor newSerialExecutor() {
        return new SerialExecutor();
    }

    public static void postToHandler(Runnable r) {
        getHandler().post(r);
    }

    public static Executor createThreadPool() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static class SerialExecutor implements Executor {
        /**
         * active is the wrapped task currently handed to the pool, or null when this executor is
         * idle; tasks holds the ones still waiting.
         */
        public Runnable active;
        public final Queue<Runnable> tasks;

        public SerialExecutor() {
            this.tasks = new LinkedList<>();
        }

        public synchronized void scheduleNext() {
            this.active = this.tasks.poll();
            if (this.active != null) {
                ExecutorUtils.threadPool.execute(this.active);
            }
        }

        @Override
        public synchronized void execute(final Runnable task) {
            // Each task is wrapped so that finishing it, even by throwing, pulls the next queued
            // task. This keeps submission order, with at most one task of this executor running at
            // a time.
            this.tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            // Only an idle executor starts the chain; otherwise the running task's finally block
            // will reach this one.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
