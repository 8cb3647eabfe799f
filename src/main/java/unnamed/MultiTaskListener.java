/*
 * Counts success, failure and cancel callbacks from a group of tasks. Once expectedCount of them
 * have arrived, it completes taskSource. Each callback changes the counter and flags while holding
 * lock, then calls checkCompletion inside that same block.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class MultiTaskListener<TResult> implements OnCanceledListener,
        OnFailureListener,
        OnSuccessListener<TResult> {
    public final Object lock = new Object();

    public final TaskImpl<Void> taskSource;

    public final int expectedCount;

    /**
     * Incremented once per callback of any kind.
     */
    public int finishedCount;

    /**
     * Holds the latest failure; a later failure replaces an earlier one.
     */
    public Exception exception;

    public boolean canceled;

    public MultiTaskListener(int expectedCount,
                             TaskImpl<Void> taskSource) {
        this.expectedCount = expectedCount;
        this.taskSource = taskSource;
    }

    //任务被取消
    @Override
    public void onCanceled() {
        synchronized (lock) {
            ++finishedCount;
            canceled = true;
            checkCompletion();
        }
    }

    //全部任务结束后，按 失败、取消、成功 的顺序结束 taskSource
    public void checkCompletion() {
        // Failure wins over cancel, and cancel wins over success. Example: with expectedCount 3
        // and callbacks success, cancel, failure, taskSource gets an ExecutionException wrapping
        // the failure.
        if (finishedCount >= expectedCount) {
            if (exception != null) {
                taskSource.setException(new ExecutionException("a task failed", exception));
            } else if (canceled) {
                taskSource.setCanceled();
            } else {
                //设置内容
                taskSource.setResult(null);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            ++finishedCount;
            exception = e;
            checkCompletion();
        }
    }

    @Override
    public void onSuccess(TResult tResult) {
        synchronized (lock) {
            ++finishedCount;
            checkCompletion();
        }
    }

}
