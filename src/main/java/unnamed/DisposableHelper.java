/*
 * An enum whose single constant is a sentinel shared by all fields. Each static method uses
 * compareAndSet or getAndSet so concurrent callers agree on the outcome. Once DISPOSED is stored
 * it is never replaced, and anything offered later is disposed instead. The constant's own dispose
 * does nothing and its isDisposed returns true, so the sentinel looks disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Rules for a Disposable held in an AtomicReference: DISPOSED marks a field that was disposed,
 * and whatever is set there afterwards is disposed at once.
 */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    public static boolean isDisposed(Disposable d) {
        // Identity check against the sentinel; a Disposable that was disposed some other way does
        // not count.
        return d == DISPOSED;
    }

    /**
     * Sets d only when the field is still empty. A second one is disposed and reported, and one
     * that arrives after a dispose is disposed silently.
     */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        java.util.Objects.requireNonNull(d, "d is null");
        // compareAndSet from null makes the first setter win even in a race; the loser always has
        // its argument disposed.
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                reportDisposableSet();
            }
            return false;
        }
        return true;
    }

    /**
     * Puts d in place of the current one without disposing the old one; false (and d disposed)
     * when the field was disposed.
     */
    public static boolean replace(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            // Checked on every loop turn. A dispose racing this call either lands first, and d is
            // disposed here, or lands after and disposes d itself.
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            // A failed compareAndSet means another thread changed the field; loop and read it
            // again.
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /**
     * Like replace, but disposes the old one.
     */
    public static boolean set(AtomicReference<Disposable> field, Disposable d) {
        for (;;) {
            Disposable current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                // Disposed only after the swap succeeds, so the old value is disposed once, by
                // whichever call removed it.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    /**
     * Marks the field disposed and disposes what it held; true only for the first call.
     */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        // The plain read skips getAndSet when already disposed; getAndSet then decides which
        // caller does the dispose.
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                // An empty field still counts as a first dispose and returns true.
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True when next may be taken: current is still null. A second onSubscribe is disposed and
     * reported.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            // Reported to RxJavaPlugins rather than thrown.
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            reportDisposableSet();
            return false;
        }
        return true;
    }

    public static void reportDisposableSet() {
        // Goes to the global error handler, not thrown, so the caller keeps running.
        RxJavaPlugins.onError(new IllegalStateException("Disposable already set!"));
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
