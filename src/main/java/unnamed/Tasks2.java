package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Static helpers for building already-finished tasks, combining tasks and blocking until a task
 * completes.
 */
public class Tasks2 {

    /**
     * One shared TaskUtils runs every callOn request.
     */
    public static final TaskUtils taskExecutor = new TaskUtils();

    /**
     *
     * 返回已完成任务的快捷方法
     * A convenience method that returns a Task that will complete with the given exception.
     */
    public static <TResult> Task2<TResult> forException(final Exception e) {
        // The returned task is already complete with the given exception.
        final TaskSetter<TResult> tcs = new TaskSetter<TResult>();
        tcs.setException(e);
        return tcs.getTask();
    }

    /**
     * 返回已完成任务的快捷方法
     *
     * A convenience method that returns a Task that has completed as canceled.
     */
    public static <TResult> Task2<TResult> emptyTask() {
        // Here the CancelableTask is itself returned, while forResult and forException return
        // tcs.getTask().
        final CancelableTask<TResult> tcs = new CancelableTask<TResult>();
        tcs.setCanceled();
        return tcs;
    }

    /**
     * 返回已完成任务的快捷方法
     *
     * A convenience method that returns a Task that will complete with the given result.
     */
    public static <TResult> Task2<TResult> forResult(final TResult result) {
        final TaskSetter<TResult> tcs = new TaskSetter<TResult>();
        tcs.setResult(result);
        return tcs.getTask();
    }

    /**
     * Creates a task that completes when all of the provided tasks have completed.
     */
    public static Task2<List<Task2<?>>> whenAllTasks(final Task2<?>... tasks) {
        // A fixed-size view backed by the varargs array. The same list is given to both the wait
        // and the continuation.
        List<Task2<?>> items = Arrays.asList(tasks);
        return TaskUtils.whenAllTasks(items).continueWith(new TasksAllAsList(items));
    }

    /**
     * Creates a task that completes when all of the provided tasks have completed.
     */
    public static Task2<List<Task2<?>>> whenAll(final Collection<? extends Task2<?>> task) {
        return TaskUtils.whenAllTasks(task).continueWith(new TasksAllAsList(task));
    }

    /**
     * Creates a task that completes when all of the provided tasks have completed.
     */
    public static Task2<Void> whenAllVoid(final Collection<? extends Task2<?>> task) {
        return TaskUtils.whenAllTasks(task);
    }

    /**
     * Creates a task that completes when all of the provided tasks have completed.
     */
    public static Task2<Void> whenAllVoidVarargs(final Task2<?>... tasks) {
        return TaskUtils.whenAllTasks(Arrays.asList(tasks));
    }

    /**
     * Creates a task that completes when all given task completes
     */
    public static <TResult> Task2<List<TResult>> whenAllResults(final Task2<TResult>... task) {
        final List<Task2<TResult>> tasks = Arrays.asList(task);
        return TaskUtils.whenAllTasks(tasks).continueWith(new TasksAllResults(tasks));
    }

    /**
     * Creates a task that completes when all given task completes
     */
    public static <TResult> Task2<List<TResult>> whenAllResultsList(final Collection<? extends Task2<TResult>> task) {
        return TaskUtils.whenAllTasks(task).continueWith(new TasksAllResults(task));
    }

    /**
     * A shortcut of {@link #callOnExecutor(Executor, Callable)} using {@link ExecutorProvider#getUiExecutor()}.
     */
    public static <TResult> Task2<TResult> callOnUiThread(final Callable<TResult> call) {
        return taskExecutor.callOn(ExecutorProvider.getUiExecutor(), call);
    }

    /**
     * A shortcut of {@link #callOnExecutor(Executor, Callable)} using {@link ExecutorProvider#getBackgroundExecutor()}.
     */
    public static <TResult> Task2<TResult> callOnBackground(final Callable<TResult> call) {
        return taskExecutor.callOn(ExecutorProvider.getBackgroundExecutor(), call);
    }

    /**
     * Call a task on the given executor.
     */
    public static <TResult> Task2<TResult> callOnExecutor(final Executor callExecutor, final Callable<TResult> call) {
        return taskExecutor.callOn(callExecutor, call);
    }

    /**
     * Awaits until a task finish.
     */
    public static <TResult> TResult awaitTask(final Task2<TResult> task) throws ExecutionException, InterruptedException {
        // Blocking the main looper would freeze the UI and stall any task whose completion runs on
        // the UI executor.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }

        // Fast path: an already-completed task needs no listener or latch.
        if (task.isCompleted())
            return TaskUtils.awaitResult(task);
        TaskWaiter waiter = new TaskWaiter<>();
        // The waiter is registered for both completion and failure, so the wait ends either way.
        task.addOnCompleteListener(waiter).addOnFailureListener(waiter);
        waiter.latch.await();

        // After the wait, the result is read as in the fast path.
        return TaskUtils.awaitResult(task);
    }

    /**
     * Like {@link #awaitTask(Task2)}, but with a timeout.
     */
    public static <TResult> TResult awaitTaskTimeout(final Task2<TResult> task, long timeout, TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
        if (!task.isCompleted()) {
            // Only an unfinished task is waited on. A finished one goes straight to awaitResult,
            // even with a zero timeout.
            TaskWaiter waiter = new TaskWaiter<>();
            task.addOnCompleteListener(waiter).addOnFailureListener(waiter);
            // A timeout of zero or less does not wait at all, so an unfinished task times out at
            // once.
            if (!waiter.latch.await(timeout, timeUnit))
                throw new TimeoutException("Timed out waiting for Task");
        }
        return TaskUtils.awaitResult(task);
    }
}
