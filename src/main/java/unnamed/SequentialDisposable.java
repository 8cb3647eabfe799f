/*
 * Keeps the current disposable as its own AtomicReference value. The swap rules come from
 * DisposableHelper: update goes through set and replace through replace.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one disposable after another; disposing it disposes the current one and every later one.
 */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    private static final long serialVersionUID = -754898800686245608L;

    public SequentialDisposable() {
    }

    public SequentialDisposable(Disposable initial) {
        // lazySet is enough here because the object is not yet shared with any other thread.
        lazySet(initial);
    }

    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }

    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
