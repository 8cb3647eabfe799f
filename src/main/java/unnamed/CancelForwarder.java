/*
 * Relays a cancel callback to the target task by calling setCanceled, which has no effect once
 * target has already completed.
 */
package unnamed;

public class CancelForwarder implements CancelCallback {
    public final CancelableTask target;

    @Override
    public final void onCancel() {
        this.target.setCanceled();
    }

    public CancelForwarder(CancelableTask source, CancelableTask target) {
        this.target = target;
    }
}
