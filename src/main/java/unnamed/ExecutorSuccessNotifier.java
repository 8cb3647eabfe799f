/*
 * Forwards a completed task's result to a success listener on a chosen executor and skips failed
 * or cancelled tasks. onComplete schedules the callback, and cancel clears the listener under the
 * same lock, so a cancel that runs before the scheduled callback suppresses it.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Helper class for calling a success listener on a specific executor.
 */
public final class ExecutorSuccessNotifier<TResult> implements OnCompleteListener<TResult>
{
    public final Object mLock = new Object();
    public OnSuccessListener<TResult> mOnSuccessListener;
    public Executor mExecutor;

    public ExecutorSuccessNotifier(Executor executor, OnSuccessListener<TResult> listener) {
        this.mOnSuccessListener = listener;
        this.mExecutor = executor;
    }

    @Override
    public final void onComplete(Task2<TResult> task) {
        // The task must be a CancelableTask or this cast throws ClassCastException, and a task
        // that succeeded but was cancelled gets no callback.
        if (task.isSuccessful() && !((CancelableTask)task).canceled) {
            this.mExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The listener is read again under the lock at run time, not at scheduling
                    // time.
                    synchronized(ExecutorSuccessNotifier.this.mLock) {
                        if (ExecutorSuccessNotifier.this.mOnSuccessListener != null) {
                            ExecutorSuccessNotifier.this.mOnSuccessListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void cancel() {
        synchronized(this.mLock) {
            this.mOnSuccessListener = null;
        }

    }
}
