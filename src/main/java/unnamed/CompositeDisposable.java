/*
 * Keeps disposables in a HashSet made on first add and guarded by the instance's lock, with a
 * volatile disposed flag. clear and dispose swap the set out under the lock and dispose its
 * entries after releasing it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds several disposables and disposes them together; one added after dispose() is disposed
 * at once.
 */
public final class CompositeDisposable implements Disposable {

    public Set<Disposable> resources;

    public volatile boolean disposed;

    public boolean add(Disposable d) {
        // Checked twice: the unlocked read skips the lock once disposed, and the locked one
        // catches a dispose() that ran in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    if (resources == null) {
                        resources = new HashSet<>();
                    }
                    resources.add(d);
                    return true;
                }
            }
        }
        // Reached only when already disposed: the newcomer is disposed at once, and false tells
        // the caller it was not kept.
        d.dispose();
        return false;
    }

    /**
     * Disposes what is held, and stays open for more.
     */
    public void clear() {
        Set<Disposable> set;
        synchronized (this) {
            set = resources;
            resources = null;
        }
        disposeAll(set);
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        Set<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    static void disposeAll(Set<Disposable> set) {
        if (set == null) {
            return;
        }
        // A failing dispose is reported and the loop goes on, so one bad entry does not leave the
        // rest alive.
        for (Disposable d : set) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }
    }
}
