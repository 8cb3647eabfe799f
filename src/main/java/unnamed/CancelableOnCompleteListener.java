/*
 * Forwards a completed task's cancellation to a CancelCallback on a given executor, unless
 * cancel() has detached the handler first. A completion that was not a cancellation produces no
 * call.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Cancelable wrapper of onCompleteListener
 *
 */
public final class CancelableOnCompleteListener<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();
    public Executor executor;
    public CancelCallback cancelHandler;

    public CancelableOnCompleteListener(Executor executor, CancelCallback cancelHandler) {
        this.cancelHandler = cancelHandler;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task2<TResult> task) {
        // The task must be a CancelableTask, and only its canceled flag triggers anything.
        if (((CancelableTask) task).canceled) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The handler is read under the same lock that cancel() uses to clear it, so a
                    // cancel() that wins the race suppresses the callback.
                    synchronized (lock) {
                        if (cancelHandler != null) {
                            cancelHandler.onCancel();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            cancelHandler = null;
        }
    }
}
