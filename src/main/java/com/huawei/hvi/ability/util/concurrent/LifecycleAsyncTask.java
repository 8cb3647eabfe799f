/*
 * Runs an async task whose callbacks reach the task only while its component lifecycle is alive. A
 * task built with a lifecycle gets an id and is stored in a static id-to-task map, and an observer
 * on that lifecycle removes that entry on ON_DESTROY. The callback proxy given to the inner task
 * looks the task up by id on every callback, so once the entry is removed, every later callback is
 * skipped. A task built without a lifecycle is referenced directly and always gets its callbacks.
 */
package com.huawei.hvi.ability.util.concurrent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.BaseAsyncTask;
import unnamed.ComponentLifecycle;
import unnamed.ComponentLifecycleObserver;
import unnamed.InnerAsyncTask;
import unnamed.Logger;
import unnamed.OnComponentLifecycleEvent;

/**
 * lifecycle async task, only update ui when lifecycle exists
 *
 * @param <Params> declare the params type
 * @param <Progress> declare the progress type
 * @param <Result> declare the result type
 */
public abstract class LifecycleAsyncTask<Params, Progress, Result> extends BaseAsyncTask<Params, Progress, Result> {
    private static final String TAG = "LifecycleAsyncTask";

    /**
     * Ids start at 0 and grow by one for each registered task; -1 is used only for unregistered
     * tasks.
     */
    private static final AtomicLong idGenerator = new AtomicLong(0);

    /**
     * Values are stored as Object, so each proxy callback casts the looked-up entry back to the
     * task type.
     */
    private static final ConcurrentHashMap<Long, Object> tasks = new ConcurrentHashMap<>();

    private final long taskId;

    /**
     * constructor
     *
     * @param lifecycle requires the lifecycle of the task
     */
    public LifecycleAsyncTask(ComponentLifecycle lifecycle) {
        if (lifecycle != null) {
            taskId = idGenerator.getAndIncrement();
            // The observer holds only the id, so removing the map entry on destroy is the only
            // link it keeps to the task.
            lifecycle.addObserver(new InnerLifecycleObserver(taskId));
            tasks.put(taskId, this);
            Logger.info(TAG, "register task:" + taskId);
        } else {
            taskId = -1;
            Logger.info(TAG, "lifecycle is null");
        }
        innerTask = new InnerAsyncTask<>(new TaskCallbackProxy<>(this, lifecycle != null, taskId));
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * callback proxy that forwards to the task; a registered task is looked up by its id
     *
     * @param <Params> declare the params type
     * @param <Progress> declare the progress type
     * @param <Result> declare the result type
     */
    public class TaskCallbackProxy<Params, Progress, Result> implements InnerAsyncTask.Callback<Params, Progress, Result> {
        private final long taskId;

        private final LifecycleAsyncTask<Params, Progress, Result> task;

        @SuppressWarnings("unchecked")
        public TaskCallbackProxy(LifecycleAsyncTask<Params, Progress, Result> task, boolean registered, long taskId) {
            this.taskId = taskId;
            // A registered task is kept out of this field so that each callback must go through
            // the map. For example, if task 3's lifecycle is destroyed while doInBackground runs,
            // onPostExecute looks up 3, finds nothing and does nothing.
            this.task = registered ? null : task;
        }

        @Override
        public void onPostExecute(Result result) {
            Result res = result;
            LifecycleAsyncTask<Params, Progress, Result> task = this.task;
            if (task == null) {
                // Null here means the lifecycle was already destroyed, and the callback below is
                // then skipped.
                task = (LifecycleAsyncTask<Params, Progress, Result>) getTasks().get(taskId);
            }
            if (task != null) {
                task.onPostExecute(res);
            }
        }

        @Override
        public void onProgressUpdate(Progress... values) {
            LifecycleAsyncTask<Params, Progress, Result> task = this.task;
            if (task == null) {
                task = (LifecycleAsyncTask<Params, Progress, Result>) getTasks().get(taskId);
            }
            if (task != null) {
                task.onProgressUpdate(values);
            }
        }

        @Override
        public Result doInBackground(Params... params) {
            LifecycleAsyncTask<Params, Progress, Result> task = this.task;
            if (task == null) {
                task = (LifecycleAsyncTask<Params, Progress, Result>) getTasks().get(taskId);
            }
            if (task != null) {
                return task.doInBackground(params);
            }
            // Once the task is gone, the background step yields a null result instead of calling
            // the task.
            return null;
        }

        @Override
        public void onPreExecute() {
            LifecycleAsyncTask<Params, Progress, Result> task = this.task;
            if (task == null) {
                task = (LifecycleAsyncTask<Params, Progress, Result>) getTasks().get(taskId);
            }
            if (task != null) {
                task.onPreExecute();
            }
        }

        @Override
        public void onCancelled(Result result) {
            Result res = result;
            LifecycleAsyncTask<Params, Progress, Result> task = this.task;
            if (task == null) {
                task = (LifecycleAsyncTask<Params, Progress, Result>) getTasks().get(taskId);
            }
            if (task != null) {
                task.onCancelled(res);
            }
        }
    }

    /**
     * inner lifecycle observer
     */
    public static class InnerLifecycleObserver implements ComponentLifecycleObserver {
        private final long taskId;

        /**
         * constructor
         *
         * @param taskId requires the task id
         */
        public InnerLifecycleObserver(long taskId) {
            this.taskId = taskId;
        }

        /**
         * on destroy
         */
        @OnComponentLifecycleEvent(ComponentLifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            Logger.info(TAG, "remove async task id:" + taskId);
            // Removing an id that is already gone does nothing, so a repeated ON_DESTROY is
            // harmless.
            getTasks().remove(taskId);
        }
    }
}
