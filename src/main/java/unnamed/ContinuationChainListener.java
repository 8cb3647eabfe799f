/*
 * Completes a target task from a task that a continuation produces: when the source task finishes,
 * the continuation builds the next task, and target later copies that task's success, cancellation
 * or failure.
 */
package unnamed;

public class ContinuationChainListener implements OnTaskCompleteListener {
    public final Continuation continuation;
    public final CancelableTask target;

    @Override
    public final void onComplete(Task2 task) {
        Task2 nextTask;
        try {
            // The continuation sees the source task whatever its outcome, including failure and
            // cancellation; a throw here becomes target's exception and nothing further is
            // attached.
            nextTask = (Task2) this.continuation.then(task);
        } catch (Exception e) {
            this.target.setException(e);
            return;
        }

        // A null task would leave target never completing, so target is failed with a
        // NullPointerException instead.
        if (nextTask == null) {
            this.target.setException(new NullPointerException("Continuation returned null"));
        } else {
            nextTask.addOnCompleteListener(new OnTaskCompleteListener() {
                @Override
                public void onComplete(Task2 task) {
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

    public ContinuationChainListener(CancelableTask source, Continuation continuation, CancelableTask target) {
        this.continuation = continuation;
        this.target = target;
    }
}
