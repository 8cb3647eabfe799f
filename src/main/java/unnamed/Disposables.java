/*
 * Static factories only; the constructor throws, so an instance cannot be made, not even through
 * reflection.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Factories of simple disposables.
 */
public final class Disposables {

    private Disposables() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * A fresh disposable that only remembers whether it was disposed.
     */
    public static Disposable empty() {
        return new FlagDisposable();
    }

    /**
     * A disposable that is disposed already.
     */
    public static Disposable disposed() {
        // Returns the shared EmptyDisposable instance, so every call gives the same object.
        return EmptyDisposable.INSTANCE;
    }

    public static final class FlagDisposable extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = -6264425040541460434L;

        /**
         * Only sets the flag; repeated calls change nothing more, and nothing else is released.
         */
        @Override
        public void dispose() {
            set(true);
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
