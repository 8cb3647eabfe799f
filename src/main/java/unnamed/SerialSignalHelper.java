package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;

/**
 * Helpers that serialize onNext and terminal signals to a consumer
 * that may be called from multiple threads.
 */
public final class SerialSignalHelper {

    /** Utility class. */
    public SerialSignalHelper() {
        // Throws so that the class is never instantiated.
        throw new IllegalStateException("No instances!");
    }

    /**
     * Signals the terminal state held by the error collector to the consumer
     * if no other signal is in progress.
     * @param s the consumer to emit the events to
     * @param wip the serialization work in progress counter
     * @param error the error collector
     */
    public static void drainComplete(EventObserver<?> s, AtomicInteger wip, ErrorCollector error) {
        // Only the caller that moves wip from 0 delivers the terminal signal. If an onNext is
        // running, its decrement sees this increment and terminates instead. wip is never
        // decremented here, so later emits fail their 0 check.
        if (wip.getAndIncrement() == 0) {
            error.tryTerminateObserver(s);
        }
    }

    /**
     * Signals the terminal state held by the error collector to the subscriber
     * if no other signal is in progress.
     * @param s the subscriber to emit the events to
     * @param wip the serialization work in progress counter
     * @param error the error collector
     */
    public static void drainSubscriberComplete(Subscriber<?> s, AtomicInteger wip, ErrorCollector error) {
        if (wip.getAndIncrement() == 0) {
            error.tryTerminateSubscriber(s);
        }
    }

    /**
     * Adds the error to the error collector and, if no other signal is in progress,
     * signals the terminal state to the consumer.
     * @param s the consumer to emit the events to
     * @param e the exception to signal
     * @param wip the serialization work in progress counter
     * @param error the error collector
     */
    public static void drainErrorComplete(EventObserver<?> s, Throwable e, AtomicInteger wip, ErrorCollector error) {
        // wip is touched only when the collector accepts the error.
        if (error.tryAddError(e)) {
            if (wip.getAndIncrement() == 0) {
                error.tryTerminateObserver(s);
            }
        }
    }

    /**
     * Adds the error to the error collector and, if no other signal is in progress,
     * signals the terminal state to the subscriber.
     * @param s the subscriber to emit the events to
     * @param e the exception to signal
     * @param wip the serialization work in progress counter
     * @param error the error collector
     */
    public static void drainSubscriberError(Subscriber<?> s, Throwable e, AtomicInteger wip, ErrorCollector error) {
        if (error.tryAddError(e)) {
            if (wip.getAndIncrement() == 0) {
                error.tryTerminateSubscriber(s);
            }
        }
    }

    /**
     * Emits the value if no other signal is in progress, then signals the
     * terminal state if one arrived in the meantime.
     * @param <T> the child type to emit
     * @param emitter the consumer to emit the value to
     * @param value the value to emit, not-null
     * @param wip the serialization work in progress counter
     * @param error the error collector
     */
    public static <T> void emitNext(EventObserver<? super T> emitter, T value, AtomicInteger wip, ErrorCollector error) {
        // The cheap get() check runs before the CAS. A value that loses the race, or arrives after
        // a terminal signal, is dropped rather than queued.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            emitter.onNext(value);

            // A non-zero result means a terminal signal came in during onNext. For example, 1
            // becomes 2 on complete, and the decrement leaves 1, so this thread delivers it.
            if (wip.decrementAndGet() != 0) {
                error.tryTerminateObserver(emitter);
            }
        }
    }

    /**
     * Emits the value if no other signal is in progress, then signals the
     * terminal state if one arrived in the meantime.
     * @param <T> the child type to emit
     * @param s the subscriber to emit the value to
     * @param value the value to emit, not-null
     * @param wip the serialization work in progress counter
     * @param error the error collector
     * @return true if the value was emitted and no other signal arrived in the meantime
     */
    public static <T> boolean emitNextSubscriber(Subscriber<? super T> s, T value, AtomicInteger wip, ErrorCollector error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {

            s.onNext(value);

            // Returns false both when the value was not emitted and when a terminal signal
            // followed it.
            if (wip.decrementAndGet() == 0) {
                return true;
            }
            error.tryTerminateSubscriber(s);
        }
        return false;
    }

}
