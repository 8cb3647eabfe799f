/*
 * Holds one combined error for a group of sources in its own atomic reference, so threads can add
 * errors without locks. Errors pile up until one terminate call swaps in the TERMINATED marker and
 * takes them. The tryTerminate methods then send the result downstream as onError, or as
 * onComplete when no error came. Only the first terminate gets the errors, so at most one terminal
 * signal is sent downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;

/**
 * Collects the errors of several sources into one; after terminate() it takes no more, and
 * what arrives later goes to RxJavaPlugins.
 */
public final class ErrorCollector extends AtomicReference<Throwable> {

    /**
     * Needed because AtomicReference is Serializable.
     */
    private static final long serialVersionUID = 3949248817947090603L;

    /**
     * Marks a collector that was terminated: its errors were handed on once.
     */
    public static final Throwable TERMINATED = new Throwable("No further exceptions");

    /**
     * Adds t to what is held; false (and t reported) when already terminated.
     */
    public boolean tryAddError(Throwable t) {
        // Retries until compareAndSet wins, since another thread may change the value between get
        // and set.
        for (;;) {
            Throwable current = get();
            if (current == TERMINATED) {
                RxJavaPlugins.onError(t);
                return false;
            }
            // Errors nest: adding A, then B, then C holds
            // CompositeRuntimeException(CompositeRuntimeException(A, B), C).
            Throwable update = current == null ? t : new CompositeRuntimeException(current, t);
            if (compareAndSet(current, update)) {
                return true;
            }
        }
    }

    public boolean addThrowable(Throwable t) {
        return tryAddError(t);
    }

    /**
     * Takes the errors held and marks the collector terminated.
     */
    public Throwable terminate() {
        Throwable current = get();
        // Skips the write when already terminated. Otherwise getAndSet makes sure only one caller
        // receives the errors, and every later caller gets TERMINATED.
        if (current != TERMINATED) {
            current = getAndSet(TERMINATED);
        }
        return current;
    }

    public void terminateAndReport() {
        Throwable ex = terminate();
        if (ex != null && ex != TERMINATED) {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Ends the subscriber with the errors held, or completes it when there are none.
     */
    public void tryTerminateSubscriber(Subscriber<?> s) {
        Throwable ex = terminate();
        if (ex == null) {
            s.onComplete();
        } else if (ex != TERMINATED) {
            s.onError(ex);
        }
    }

    public void terminateTo(Subscriber<?> s) {
        tryTerminateSubscriber(s);
    }

    public void tryTerminateObserver(EventObserver<?> observer) {
        Throwable ex = terminate();
        if (ex == null) {
            observer.onComplete();
        } else if (ex != TERMINATED) {
            observer.onError(ex);
        }
    }

    public void tryTerminateConsumer(CompletableObserver observer) {
        Throwable ex = terminate();
        if (ex == null) {
            observer.onComplete();
        } else if (ex != TERMINATED) {
            observer.onError(ex);
        }
    }
}
