/*
 * Wraps one process-wide ScheduledExecutorService so callers share a single pool; the static
 * methods delegate directly to it and return its ScheduledFuture for cancelling. The pool is
 * created when the class loads. shutdown or shutdownNow stops it for every caller, and the
 * executor rejects any scheduling after that.
 */
package com.huawei.util;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.NonNull;

public final class TimerUtils
{
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Core threads number twice the processor count read at class load; for example, a 4-core
     * device gets 8.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT * 2;

    public static final ScheduledExecutorService TIMER =
            Executors.newScheduledThreadPool(CORE_POOL_SIZE);

    public static ScheduledFuture<?> schedule(@NonNull Runnable command,
                                              long delay,
                                       @NonNull TimeUnit unit)
    {
        return TIMER.schedule(command, delay, unit);
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(@NonNull Runnable command,
                                                         long initialDelay,
                                                  long period,
                                           @NonNull TimeUnit unit)
    {
        return TIMER.scheduleAtFixedRate(command,
                initialDelay, period, unit);
    }

    public static ScheduledFuture<?> scheduleWithFixedDelay(@NonNull Runnable command,
                                                            long initialDelay,
                                                     long delay,
                                              @NonNull TimeUnit unit)
    {
        return TIMER.scheduleWithFixedDelay(command,
                initialDelay, delay, unit);
    }

    public static void shutdown()
    {
        TIMER.shutdown();
    }

    public static List<Runnable> shutdownNow()
    {
        return TIMER.shutdownNow();
    }

    /**
     * Runs the wrapped task when one was given and does nothing when it is null, so a null task
     * can be scheduled without failing at run time.
     */
    public static class TimerRunnable implements Runnable
    {
        public Runnable r;

        public TimerRunnable(Runnable r, String name)
        {
            this.r = r;
        }

        @Override
        public void run()
        {
            if (r == null)
            {
                return;
            }
            r.run();
        }
    }
}
