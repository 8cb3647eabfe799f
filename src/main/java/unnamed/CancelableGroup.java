/*
 * Holds an enabled flag and a list of Cancellable subscriptions. cancelAll calls cancel on each
 * one, but it neither removes them nor calls onCancel.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class CancelableGroup {
    public boolean enabled;
    public CopyOnWriteArrayList<Cancellable> subscriptions = new CopyOnWriteArrayList<Cancellable>();

    public CancelableGroup(boolean enabled) {
        this.enabled = enabled;
    }

    @MainThread
    public final void cancelAll() {
        // The copy-on-write iterator walks a snapshot, so subscriptions added or removed during
        // cancellation cause no ConcurrentModificationException and are not seen by this loop.
        Iterator<Cancellable> cancellables = subscriptions.iterator();
        while (cancellables.hasNext()) {
            cancellables.next().cancel();
        }
    }

    public void addSubscription(@NonNull Cancellable subscription) {
        this.subscriptions.add(subscription);
    }

    @MainThread
    public abstract void onCancel();

    @MainThread
    public final boolean isEnabled() {
        return this.enabled;
    }

    public void removeSubscription(@NonNull Cancellable subscription) {
        this.subscriptions.remove(subscription);
    }

    @MainThread
    public final void setEnabled(boolean z) {
        this.enabled = z;
    }
}
