/*
 * Provides helpers for combining and creating Task objects. whenAll returns a task that
 * AllCompletionListener completes, and it registers success, failure and cancel listeners for
 * every input on the main executor. whenAllTasks and whenAllResults chain a continuation onto
 * whenAll to return the inputs or their results. forResult builds an already-completed task,
 * callOnExecutor completes a TaskCompletionSource from a Callable run on an executor, and await
 * reads an already-finished task without blocking.
 */
package unnamed;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {

    public static Task<List<Task<?>>> whenAllTasks(Collection<? extends Task<?>> tasks) {
        return whenAll(tasks).continueWith(new ContinuationAdapter<Void, List<Task<?>>>() {
            @Override
            public List<Task<?>> then(Task<Void> task) throws Exception {
                // Runs once all inputs finish, and copies them in the collection's iteration
                // order.
                final List<Task<?>> finalTasks = new ArrayList<>(tasks.size());
                finalTasks.addAll(tasks);
                return finalTasks;
            }
        });
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        // An empty collection returns a task already completed with null, and no listeners are
        // registered.
        if (tasks.isEmpty()) {
            return forResult(null);
        }
        // Every element is null-checked before any listener is registered, so a rejected
        // collection leaves no task partly registered.
        for (Task<?> task : tasks) {
            if (task == null) {
                throw new NullPointerException(
                        "task can not is null");
            }
        }

        TaskImpl<Void> taskImpl = new TaskImpl<>();
        // One counter sized to the collection is shared by all inputs, and three listeners per
        // task let any outcome reach it.
        final AllCompletionListener allCompletionListener = new AllCompletionListener(tasks.size(), taskImpl);
        for (Task<?> task : tasks) {
            task.addOnSuccessListener(TaskExecutors.getMainExecutor(), allCompletionListener);
            task.addOnFailureListener(TaskExecutors.getMainExecutor(), allCompletionListener);
            task.addOnCanceledListener(TaskExecutors.getMainExecutor(), allCompletionListener);
        }
        return taskImpl;
    }

    /**
     * Any outcome releases the one-count latch, so the first callback opens it.
     */
    public static final class BlockingCompletionListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {

        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onSuccess(TResult tResult) {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onCanceled() {
            latch.countDown();
        }
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        final TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        taskCompletionSource.setResult(result);
        return taskCompletionSource.getTask();
    }

    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<?>> tasks) {
        return whenAll(tasks).continueWith(new ContinuationAdapter<Void, List<TResult>>() {
            @Override
            public List<TResult> then(Task<Void> task) throws Exception {
                final List<TResult> results = new ArrayList<TResult>();
                for (Task<?> t : tasks) {
                    // The cast is unchecked because of erasure, so a result of the wrong type
                    // surfaces only where the caller uses the list element.
                    results.add((TResult) t.getResult());
                }
                return results;
            }
        });
    }

    /**
     * Whether the callable throws or executor.execute itself throws, the returned task completes
     * with that exception instead of the call failing.
     */
    public final <TResult> Task<TResult> callOnExecutor(final Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        taskCompletionSource.setResult(callable.call());
                    } catch (Exception e) {
                        taskCompletionSource.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }

        return taskCompletionSource.getTask();
    }


    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException {
        // Failed or canceled tasks throw an ExecutionException that wraps getException.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    public static void checkNotMainThread(String msg) {
        // Looper.myLooper returns null on threads without a looper, and that never equals the main
        // looper, so only the main thread throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(msg);
        }
    }
}
