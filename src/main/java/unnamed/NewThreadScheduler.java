package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Scheduler that hands each worker a thread from its own {@link ThreadFactory}.
 * The default factory's thread priority is read from the "rx3.newthread-priority"
 * system property and clamped to the valid thread priority range.
 */
public final class NewThreadScheduler extends Scheduler {

    public static final String THREAD_NAME = "RxNewThreadScheduler";

    public static final String PRIORITY_PROPERTY_KEY = "rx3.newthread-priority";

    public static final RxThreadFactory THREAD_FACTORY;

    static {
        // The system property is clamped to 1..10, e.g. 15 becomes 10 and 0 becomes 1; when it is
        // absent the value is 5.
        int priority = Math.max(Thread.MIN_PRIORITY,
                Math.min(Thread.MAX_PRIORITY, Integer.getInteger(PRIORITY_PROPERTY_KEY, Thread.NORM_PRIORITY).intValue()));

        THREAD_FACTORY = new RxThreadFactory(THREAD_NAME, priority);
    }

    public final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(THREAD_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @NonNull
    @Override
    public Scheduler.Worker createWorker() {
        // Every worker gets its own NewThreadWorker built from this factory.
        return new NewThreadWorker(threadFactory);
    }
}
