package com.huawei.hvi.ability.util.concurrent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ComponentLifecycle;
import unnamed.ComponentLifecycleObserver;
import unnamed.Logger;
import unnamed.OnComponentLifecycleEvent;

/**
 * lifecycle runnable, only execute when lifecycle exists
 */
public abstract class LifecycleRunnable implements Runnable {
    private static final String TAG = "LifecycleRunnable";

    private static final AtomicLong idGenerator = new AtomicLong(0);

    /**
     * The map holds registered runnables by id; the wrapper from wrap keeps only the id, so
     * removal here on ON_DESTROY makes the wrapped runnable a no-op.
     */
    private static final ConcurrentHashMap<Long, LifecycleRunnable> tasks = new ConcurrentHashMap<>();

    private final long runnableId;

    private final boolean registered;

    /**
     * constructor
     *
     * @param lifecycle requires the lifecycle of the runnable
     */
    public LifecycleRunnable(ComponentLifecycle lifecycle) {
        if (lifecycle != null) {
            registered = true;
            // Ids start at 0; -1 marks a runnable built without a lifecycle, which is never stored
            // in the map.
            runnableId = idGenerator.getAndIncrement();
            lifecycle.addObserver(new InnerLifecycleObserver(runnableId));
            tasks.put(runnableId, this);
            Logger.info(TAG, "register runnable:" + runnableId);
        } else {
            registered = false;
            runnableId = -1;
            Logger.info(TAG, "lifecycle is null");
        }
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * wraps a registered LifecycleRunnable into a runnable that looks it up by id
     *
     * @param runnable requires Runnable or LifecycleRunnable
     * @return converted Runnable
     */
    public static Runnable wrap(Runnable runnable) {
        // Only registered runnables are replaced; plain Runnables and unregistered
        // LifecycleRunnables are returned unchanged and always run.
        if (runnable instanceof LifecycleRunnable && ((LifecycleRunnable) runnable).registered) {
            return new IdLookupRunnable(((LifecycleRunnable) runnable).runnableId);
        }
        return runnable;
    }

    /**
     * inner lifecycle observer
     */
    public static class InnerLifecycleObserver implements ComponentLifecycleObserver {
        private final long runnableId;

        /**
         * constructor
         *
         * @param runnableId requires the runnable id
         */
        public InnerLifecycleObserver(long runnableId) {
            this.runnableId = runnableId;
        }

        /**
         * on destroy
         */
        @OnComponentLifecycleEvent(ComponentLifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            Logger.info(TAG, "remove runnable id:" + runnableId);
            getTasks().remove(runnableId);
        }
    }

    /**
     * runnable that looks up the registered runnable by its id and runs it
     */
    public static class IdLookupRunnable implements Runnable {
        private final long runnableId;

        /**
         * constructor
         *
         * @param runnableId requires the runnable id
         */
        public IdLookupRunnable(long runnableId) {
            this.runnableId = runnableId;
        }

        @Override
        public void run() {
            // Looked up when run rather than when wrapped, so a runnable released between posting
            // and running is skipped and only logged.
            Runnable runnable = (Runnable) getTasks().get(runnableId);
            if (runnable != null) {
                runnable.run();
            } else {
                Logger.info(TAG, "runnable is released");
            }
        }
    }
}
