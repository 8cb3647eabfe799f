/*
 * Holds callbacks until the job is marked done. Under the lock, a callback added after done runs
 * at once on the caller's thread; before that it is queued. withCallback returns this, so calls
 * can be chained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackList extends ScheduledJob {
    public final List<Runnable> callbacks = new ArrayList<>();
    public final Object lock = new Object();
    public boolean done = false;

    @Override
    public final boolean isActive() {
        return !done;
    }

    @Override
    public final ScheduledJob withCallback(Runnable f) {
        synchronized (lock) {
            if (done) {
                f.run();
            } else {
                callbacks.add(f);
            }
        }
        return this;
    }

}
