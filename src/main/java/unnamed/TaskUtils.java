package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class TaskUtils {

    /*** 通过指定的Executor进行异步将Callable的结果转换为Task */
    public final <T> Task2<T> call(Executor executor, final Callable<T> callable) {
        // Failures of the callable and rejection by the executor both fail the task instead of
        // being thrown.
        final TaskSetter<T> setter = new TaskSetter<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        setter.setResult(callable.call());
                    } catch (Exception e) {
                        setter.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            setter.setException(e);
        }
        return setter.getTask();
    }


    /**
     * 创建一个在所有给定任务完成后完成的任务；集合为空时直接返回已成功的任务。
     */
    public static Task2<Void> whenAllTasks(Collection<? extends Task2<?>> tasks) {
        // Empty input: the returned task has already succeeded with a null result.
        if (tasks.isEmpty()) {
            TaskSetter<Void> setter = new TaskSetter<>();
            setter.setResult(null);
            return setter.getTask();
        }

        // All tasks are checked before any listener is added, so a null task leaves no listeners
        // behind.
        for (Task2<?> task : tasks) {
            if (task == null) {
                throw new NullPointerException("task can not is null");
            }
        }

        final CancelableTask<Void> cancelableTask = new CancelableTask<>();
        // Sized from tasks.size(). Each task registers this listener for success, failure and
        // cancellation, so exactly one of them counts each task down.
        final CountingListener listener = new CountingListener<>(tasks.size(), cancelableTask);
        for (Task2<?> task : tasks) {
            task.addOnSuccessListener(ExecutorProvider.getExecutor(), listener);
            task.addOnFailureListener(ExecutorProvider.getExecutor(), listener);
            task.addOnCanceledListener(ExecutorProvider.getExecutor(), listener);
        }
        return cancelableTask;
    }

    /**
     * Returns the result of a task that has completed successfully.
     *
     * @param task 已完成的任务。未成功时抛出 ExecutionException。
     * @param <TResult> 任务的结果类型。
     * @return 此任务的结果。
     * @throws ExecutionException If the task was not successful.
     */
    public static <TResult> TResult awaitResult(Task2<TResult> task) throws ExecutionException {
        // Does not wait. A task that is still running is also not successful, so it throws.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
