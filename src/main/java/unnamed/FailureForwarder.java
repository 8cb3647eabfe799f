/*
 * Copies a reported failure into the target task as its exception; a target that has already
 * completed keeps its outcome.
 */
package unnamed;

public class FailureForwarder implements ErrorCallback {
    public final CancelableTask target;

    @Override
    public final void onFailure(Exception e) {
        this.target.setException(e);
    }

    public FailureForwarder(CancelableTask source, CancelableTask target) {
        this.target = target;
    }
}
