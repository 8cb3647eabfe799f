/*
 * Runs a success continuation on a source task's value and completes target from the task that the
 * continuation returns.
 */
package unnamed;

public class SuccessChainListener implements OnSuccessListener {
    public final SuccessContinuation continuation;
    public final CancelableTask target;

    @Override
    public final void onSuccess(Object value) {
        Task2 nextTask;
        try {
            // Only the value is passed, not the task; a throw from the continuation fails target
            // and no listener is attached.
            nextTask = this.continuation.then(value);
        } catch (Exception e) {
            this.target.setException(e);
            return;
        }

        // Without this check target would never complete, so a null task fails it with a
        // NullPointerException.
        if (nextTask == null) {
            this.target.setException(new NullPointerException("SuccessContinuation returned null"));
        } else {
            nextTask.addOnCompleteListener(new OnTaskCompleteListener() {
                @Override
                public final void onComplete(Task2 task) {
                    // target mirrors the returned task: success copies its result, cancellation
                    // cancels target, and any other outcome copies its exception.
                    if (task.isSuccessful()) {
                        target.setResult(task.getResult());
                    } else if (task.isCanceled()) {
                        target.setCanceled();
                    } else {
                        target.setException(task.getException());
                    }
                }
            });
        }
    }

    public SuccessChainListener(CancelableTask source, SuccessContinuation continuation, CancelableTask target) {
        this.continuation = continuation;
        this.target = target;
    }
}
