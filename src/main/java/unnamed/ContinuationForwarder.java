/*
 * Runs a continuation when a source task completes and stores the continuation's return value or
 * thrown exception in target.
 */
package unnamed;

public class ContinuationForwarder implements OnTaskCompleteListener {
    public final CancelableTask target;
    public final Continuation continuation;

    @Override
    public final void onComplete(Task2 task) {
        // Cancellation skips the continuation entirely; a failed source still runs it, and the
        // continuation can read the failure from task.
        if (task.isCanceled()) {
            target.setCanceled();
        } else {
            try {
                Object value = this.continuation.then(task);
                target.setResult(value);
            } catch (Exception e) {
                target.setException(e);
            }
        }
    }

    public ContinuationForwarder(CancelableTask source, CancelableTask target, Continuation continuation) {
        this.target = target;
        this.continuation = continuation;
    }
}
