/*
 * Routes Runnable tasks to one of several shared executors and wraps each submission in a
 * Cancelable. submit, emergencySubmit, backgroundSubmit and submitWithGroup all go through
 * submitInner. submitInner picks a pool in getThreadPoolInner, where a non-empty group name wins
 * over priority, wraps the task in PriorityRunnable and returns a SubmitCancelable around the
 * Future. Group pools are created lazily in GROUP_THREAD_POOLS under GROUP_LOCK and live until
 * shutdownGroup removes them. Main-thread work goes through a Handler on the main Looper, and
 * delayed or repeating work goes through one ScheduledThreadPoolExecutor; both wrap the task with
 * LifecycleRunnable and then AutoReleaseRunnable before queuing it.
 */
package com.huawei.hvi.ability.util.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hvi.ability.component.log.Logger;
import com.huawei.hvi.ability.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务处理工具类.
 *
 */
public final class ThreadPoolUtil {
    /**
     * 优先级 - 后台.
     */
    static final int PRIORITY_BACKGROUND = Thread.MIN_PRIORITY;
    /**
     * 优先级 - 正常.
     */
    static final int PRIORITY_NORMAL = Thread.NORM_PRIORITY;
    /**
     * 优先级 - 紧急.
     */
    private static final int PRIORITY_EMERGENCY = 10;
    private static final String TAG = "ThreadPoolUtil";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int NORMAL_POOL_SIZE = CPU_COUNT;
    // 默认固定的后台线程的个数
    private static final int BACKGROUND_POOL_SIZE = 2;
    private static final int EMERGENCY_POOL_SIZE = 2;
    /**
     * Group pools get between 2 and 4 threads: with 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4; with
     * 2 CPUs, min(1, 4) = 1, which is raised to 2.
     */
    private static final int NORMAL_GROUP_POOL_SIZE = Math.max(BACKGROUND_POOL_SIZE,
            Math.min(NORMAL_POOL_SIZE - 1, 4));
    private static final int NORMAL_GROUP_POOL_KEEP_ALIVE_SECONDS = 30;

    /**
     * Core of 2 threads, no upper bound and a SynchronousQueue: a task that finds no idle thread
     * starts a new one instead of waiting, and threads above the core exit after 60 idle seconds.
     * Threads from this factory still run at NORM_PRIORITY, since newThread only lowers background
     * threads.
     */
    private static final ThreadPoolExecutor EMERGENCY_THREAD_POOL = new ThreadPoolExecutor(
            EMERGENCY_POOL_SIZE, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(),
            new PriorityGroupedThreadFactory(PRIORITY_EMERGENCY, null));
    /**
     * Fixed at one thread per CPU with an unbounded queue, so extra tasks wait rather than being
     * rejected.
     */
    private static final ThreadPoolExecutor NORMAL_THREAD_POOL = new ThreadPoolExecutor(NORMAL_POOL_SIZE,
            NORMAL_POOL_SIZE, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new PriorityGroupedThreadFactory(PRIORITY_NORMAL, null));
    /**
     * Two fixed threads at Thread.MIN_PRIORITY with an unbounded queue, so low-priority work
     * queues up behind at most two running tasks.
     */
    private static final ThreadPoolExecutor BACKGROUND_THREAD_POOL = new ThreadPoolExecutor(
            BACKGROUND_POOL_SIZE, BACKGROUND_POOL_SIZE, 0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new PriorityGroupedThreadFactory(PRIORITY_BACKGROUND, null));
    /**
     * Uses the executor's default thread factory, so scheduled threads get neither the x- names
     * nor the priority handling of the other pools.
     */
    private static final ScheduledThreadPoolExecutor SCHEDULED_THREAD_POOL = new ScheduledThreadPoolExecutor(
            NORMAL_POOL_SIZE);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the group string as given, so names that differ only in case get separate pools
     * even though their thread names look the same after lowercasing.
     */
    private static final Map<String, ThreadPoolExecutor> GROUP_THREAD_POOLS = new HashMap<>();
    /**
     * Guards every read and write of GROUP_THREAD_POOLS, which is a plain HashMap.
     */
    private static final Object GROUP_LOCK = new Object();

    private ThreadPoolUtil() {
    }

    /**
     * 提交异步任务
     *
     * @param task 待执行的异步任务
     * @return 返回Cancelable对象，可以通过此对象，结束任务.
     */
    public static Cancelable submit(Runnable task) {
        return submitInner(task, PRIORITY_NORMAL, null);
    }

    /**
     * 提交分组的异步任务
     *
     * <p>
     * 在模块解耦之间最好使用，否则会有多余的性能开销
     *
     * @param group 组名
     * @param task  待执行的任务
     * @return 任务与组关联的，可通过返回值关闭任务
     */
    public static Cancelable submitWithGroup(String group, Runnable task) {
        return submitInner(task, PRIORITY_NORMAL, group);
    }

    /**
     * 关闭组名为group的线程池
     *
     * @param group 组名
     */
    public static void shutdownGroup(String group) {
        ThreadPoolExecutor tps;
        synchronized (GROUP_LOCK) {
            // Because the pool is removed under the lock, a later submitWithGroup with the same
            // name builds a fresh pool instead of reaching this one.
            tps = GROUP_THREAD_POOLS.remove(group);
        }
        if (tps != null) {
            // Called outside the lock; shutdown stops new submissions but lets tasks already
            // queued run to completion.
            tps.shutdown();
            Logger.i(TAG, "group thread pool shutdown:" + group);
        }
    }

    /**
     * 提交紧急任务
     *
     * @param task 待执行的异步任务
     * @return 返回Cancelable对象，可以通过此对象，结束任务.
     */
    public static Cancelable emergencySubmit(Runnable task) {
        return submitInner(task, PRIORITY_EMERGENCY, null);
    }

    /**
     * 提交异步后台任务
     *
     * @param task 待执行的异步任务
     * @return 返回Cancelable对象，可以通过此对象，结束任务.
     */
    public static Cancelable backgroundSubmit(Runnable task) {
        return submitInner(task, PRIORITY_BACKGROUND, null);
    }

    /**
     * 提交到主线程的任务队列.
     *
     * @param task    待执行的任务
     * @return 返回Cancelable对象，可以通过此对象，结束任务.
     */
    public static Cancelable postToMain(Runnable task) {
        // The wrapped instance, not the caller's task, is both posted and handed to
        // PostCancelable, so cancelling refers to the very object in the Handler queue.
        Runnable proxyTask = AutoReleaseRunnable.transfer(LifecycleRunnable.transfer(task));
        MAIN_HANDLER.post(proxyTask);
        return PostCancelable.from(MAIN_HANDLER, proxyTask);
    }

    /**
     * 延迟提交到主线程的任务队列
     *
     * @param task    待执行的任务
     * @param millsec 延时，单位：毫秒
     * @return 返回Cancelable对象，可以通过此对象，结束任务.
     */
    public static Cancelable postToMainDelayed(Runnable task, long millsec) {
        Runnable proxyTask = AutoReleaseRunnable.transfer(LifecycleRunnable.transfer(task));
        // Handler clamps a negative delay to zero, so such a task runs as soon as the main queue
        // reaches it.
        MAIN_HANDLER.postDelayed(proxyTask, millsec);
        return PostCancelable.from(MAIN_HANDLER, proxyTask);
    }

    /**
     * 延迟一段时间后执行任务(定时线程池).
     *
     * @param proxyTask   待执行的任务
     * @param further 延时，单位由interval指定
     * @param interval 时间间隔类型
     * @return 返回Cancelable对象，可以通过此对象，结束任务.
     */
    public static Cancelable schedule(Runnable proxyTask, long further, TimeUnit interval) {
        Runnable pTask = AutoReleaseRunnable.transfer(LifecycleRunnable.transfer(proxyTask));
        // The Future from the scheduled pool backs the returned Cancelable, and its cancel(true)
        // interrupts the task if it is already running.
        ScheduledFuture<?> future = SCHEDULED_THREAD_POOL.schedule(pTask, further, interval);
        return SubmitCancelable.from(future);
    }

    /**
     * 延时一段时间后，开始每隔一段时间执行一次任务
     *
     * @param proxyTask     待执行的任务
     * @param initialDelay 延迟时间
     * @param period       间隔时间
     * @param unit         时间间隔的单位
     * @return 返回Cancelable对象，可以通过此对象，结束任务.
     */
    public static Cancelable scheduleAtFixedRate(Runnable proxyTask, long initialDelay, long period,
                                                 TimeUnit unit) {
        Runnable pTask = AutoReleaseRunnable.transfer(LifecycleRunnable.transfer(proxyTask));
        // At a fixed rate, a run that takes longer than period delays the next run instead of
        // overlapping it, and if any run throws, later runs are suppressed.
        ScheduledFuture<?> future = SCHEDULED_THREAD_POOL.scheduleAtFixedRate(pTask, initialDelay, period, unit);
        return SubmitCancelable.from(future);
    }

    /**
     * 获取线程池
     * <ul><li>
     * priority为EMERGENCY，返回紧急线程池</li>
     * <li>
     * priority为BACKGROUND，返回后台线程池</li>
     * <li>
     * 其余情况，返回正常线程池</li></ul>
     * <p>
     * 如果要判断需要用到哪一种线程池，请估算任务的执行时长和
     * <ul><li>
     * 紧急线程池：容纳任务数量巨大，可接受执行时长完全不可控的任务</li>
     * <li>
     * 正常后台：用于执行大量正常任务，但执行内容不要太长，避免阻塞</li>
     * <li>
     * 后台线程池：用于执行大数量的优先级很低的任务，基本不占系统资源</li>
     * </ul>
     *
     * @param group    组名
     * @param priority 优先级
     * @return 线程池
     */
    static ThreadPoolExecutor getThreadPool(String group, int priority) {
        // Package-level entry to the same selection submitInner uses, for callers that need the
        // executor itself.
        return getThreadPoolInner(group, priority);
    }

    /**
     * 获取group对应的线程池
     *
     * @param group 组名
     * @return 线程池
     */
    private static ThreadPoolExecutor getGroupedThreadPool(@NonNull String group) {
        ThreadPoolExecutor tps;
        // Lookup and creation share one synchronized block, so two threads asking for a new group
        // at once still share a single pool.
        synchronized (GROUP_LOCK) {
            tps = GROUP_THREAD_POOLS.get(group);
            if (tps == null) {
                tps = new ThreadPoolExecutor(NORMAL_GROUP_POOL_SIZE, NORMAL_GROUP_POOL_SIZE,
                        NORMAL_GROUP_POOL_KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), new PriorityGroupedThreadFactory(PRIORITY_NORMAL,
                        group));
                // With core timeout allowed, all threads of an idle group pool exit after 30
                // seconds, so an unused group holds no threads. Its executor still stays in the
                // map until shutdownGroup.
                tps.allowCoreThreadTimeOut(true);
                GROUP_THREAD_POOLS.put(group, tps);
            }
        }
        return tps;
    }

    /**
     * 获取线程池
     * <ul>
     * <li>如果有组名，优先返回设置了组名的线程池</li>
     * <li>priority为EMERGENCY，返回紧急线程池</li>
     * <li>priority为BACKGROUND，返回后台线程池</li>
     * <li>其余情况，返回正常线程池</li>
     * </ul>
     * <p>
     * 如果要判断需要用到哪一种线程池，请估算任务的执行时长和
     * <ul><li>
     * 紧急线程池：容纳任务数量巨大，可接受执行时长完全不可控的任务</li>
     * <li>
     * 正常后台：用于执行大量正常任务，但执行内容不要太长，避免阻塞</li>
     * <li>
     * 后台线程池：用于执行大数量的优先级很低的任务，基本不占系统资源</li>
     * </ul>
     * <p>
     * 模块之间解耦，最好使用带组的任务，否则会有多余的性能开销
     *
     * @param group    组名
     * @param priority 优先级
     * @return 线程池
     */
    private static ThreadPoolExecutor getThreadPoolInner(String group, int priority) {
        final ThreadPoolExecutor ret;
        // A group name takes precedence, and submitWithGroup always passes PRIORITY_NORMAL, so a
        // grouped task never reaches the emergency or background pools.
        if (!StringUtils.isEmpty(group)) {
            ret = getGroupedThreadPool(group);
        } else if (priority == PRIORITY_EMERGENCY) {
            ret = EMERGENCY_THREAD_POOL;
        } else if (priority == PRIORITY_BACKGROUND) {
            ret = BACKGROUND_THREAD_POOL;
        } else {
            // Any other priority value, including PRIORITY_NORMAL, lands in the normal pool.
            ret = NORMAL_THREAD_POOL;
        }
        return ret;
    }

    /**
     * 提交任务到任务池中执行
     *
     * @param task     待执行的任务
     * @param priority 任务优先级
     * @param group    任务所属组名
     * @return 返回Cancelable对象，任务未提交时其中不含任务
     */
    private static Cancelable submitInner(Runnable task, int priority, String group) {
        // A null task is not queued; the caller still gets a non-null Cancelable whose cancel only
        // logs.
        if (task == null) {
            Logger.e(TAG, "submit: Task is null, priority:" + PriorityGroupedThreadFactory.getPriorityName(priority)
                    + ", group:" + group);
            return SubmitCancelable.from(null);
        }
        ThreadPoolExecutor threadPool = getThreadPoolInner(group, priority);
        // The task is wrapped before submit, so the wrapper's priority switch runs on the worker
        // thread just before the task itself.
        PriorityRunnable pTask = new PriorityRunnable(task, priority);
        try {
            // Rejection can happen, for example, when shutdownGroup shuts a group pool down after
            // getThreadPoolInner returned it.
            Future<?> future = threadPool.submit(pTask);
            return SubmitCancelable.from(future);
        } catch (RejectedExecutionException e) {
            Logger.e(TAG, "submit: Task is rejected, priority:" + PriorityGroupedThreadFactory.getPriorityName(priority)
                    + ", group:" + group);
        }
        // Reached only after a rejection; as with a null task, the returned object holds no
        // Future.
        return SubmitCancelable.from(null);
    }

    /**
     * Submit对象的可取消对象
     *
     */
    private static final class SubmitCancelable implements Cancelable {
        /**
         * Null when the task was never submitted, which is why both methods check it first.
         */
        private Future<?> futureTask;

        private SubmitCancelable(@Nullable Future<?> future) {
            this.futureTask = future;
        }

        static SubmitCancelable from(@Nullable Future<?> future) {
            return new SubmitCancelable(future);
        }

        @Override
        public void cancel() {
            if (futureTask == null) {
                Logger.e(TAG, "future not set, cannot cancel");
                return;
            }
            // Passing true lets a running task be interrupted, not only removed from the queue.
            futureTask.cancel(true);
        }

        @Override
        public boolean isCanceled() {
            if (futureTask == null) {
                Logger.e(TAG, "future not set, same as canceled");
                // With no Future this logs and reports false.
                return false;
            }
            return futureTask.isCancelled();
        }
    }

    /**
     * 线程创建工厂
     *
     * <p>
     * <ol>
     * <li>命名：<br/>
     * 线程分类 + 组 + 自增长ID<br/>
     * 线程分类：紧急、正常、后台、自定义（PriorityRunnable中）</li>
     * <li>线程优先级：<br/>后台为最小优先级，其余为正常优先级</li>
     * </ol>
     *
     */
    private static class PriorityGroupedThreadFactory implements ThreadFactory {
        /**
         * Numbering is per factory, so each pool counts its threads from 1.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final int threadPriority;
        private final String namePrefix;

        /**
         * 构造方法
         *
         * @param priority 线程优先级
         * @param group    组名
         */
        PriorityGroupedThreadFactory(int priority, String group) {
            threadPriority = priority;
            final String lcgroup = group == null ? "def" : StringUtils.str2LowerCase(group);
            // For example, the normal pool names its threads x-norm-def-1, x-norm-def-2 and so on,
            // and group Player gives x-norm-player-1.
            namePrefix = "x-" + getPriorityName(priority) + "-" + lcgroup + "-";
        }

        @Override
        public Thread newThread(@NonNull Runnable proxyTask) {
            Thread t = new Thread(proxyTask, namePrefix + threadNumber.getAndIncrement());
            // A new thread inherits daemon status from the thread that creates it; forcing false
            // keeps pool workers as ordinary threads whichever thread triggered their creation.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // Only background threads are lowered; emergency and normal threads both get
            // NORM_PRIORITY here.
            if (threadPriority == PRIORITY_BACKGROUND) {
                t.setPriority(Thread.MIN_PRIORITY);
            } else {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }

        /**
         * Used for thread names and log lines; any value other than the emergency and background
         * constants maps to norm.
         */
        static String getPriorityName(int priority) {
            if (priority == PRIORITY_EMERGENCY) {
                return "emrg";
            }
            if (priority == PRIORITY_BACKGROUND) {
                return "back";
            }
            return "norm";
        }
    }

    /**
     * 优先级任务
     *
     */
    private static class PriorityRunnable implements Runnable {
        private final Runnable runnableInner;
        private final int threadPriorityInner;

        /**
         * 构造函数
         *
         * @param task     待执行的任务
         * @param priority 线程优先级
         */
        PriorityRunnable(Runnable task, int priority) {
            Runnable pTask = AutoReleaseRunnable.transfer(LifecycleRunnable.transfer(task));
            runnableInner = pTask;
            // Android process priority is separate from the Java priority the factory sets:
            // background tasks get THREAD_PRIORITY_BACKGROUND and everything else gets
            // THREAD_PRIORITY_DEFAULT.
            threadPriorityInner = priority == PRIORITY_BACKGROUND ? Process.THREAD_PRIORITY_BACKGROUND : Process
                    .THREAD_PRIORITY_DEFAULT;
        }

        @Override
        public void run() {
            if (runnableInner == null) {
                Logger.w(TAG, "inner runnable is null");
                return;
            }
            // Set on every run because pool threads are reused, so this overwrites whatever level
            // an earlier task left on the same thread.
            Process.setThreadPriority(threadPriorityInner);
            runnableInner.run();
        }
    }
}
