/*
 * Builds one ManagedInstance lazily through the subclass's createInstance and caches it in a
 * volatile field guarded by a ReentrantLock.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class LazyInstanceBase extends InstanceProvider {

    public volatile ManagedInstance instance;

    public final Lock lock = new ReentrantLock();

    // Created once on first access, guarded by double-checked locking.
    @Override
    public final ManagedInstance getInstance() {
        // The unlocked read skips locking once the instance exists. The second read inside the
        // lock stops two threads that both saw null from each calling createInstance.
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = createInstance();
                }
            } finally {
                lock.unlock();
            }
        }
        return instance;
    }

    public abstract ManagedInstance createInstance();
}
