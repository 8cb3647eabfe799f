/*
 * Deprecated API for a queue of delayed jobs with a maximum delay. Its constructor and every
 * method throw RuntimeException, so it cannot be instantiated or used at runtime.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public class TimedTaskQueue {
    public TimedTaskQueue() { throw new RuntimeException("Stub!"); }

    public void offer(Job job, long delay, TimeUnit unit) { throw new RuntimeException("Stub!"); }

    public void clear() { throw new RuntimeException("Stub!"); }

    public void setMaxDelay(long maxDelay) { throw new RuntimeException("Stub!"); }

    public boolean remove(Job job) { throw new RuntimeException("Stub!"); }

    public void release() { throw new RuntimeException("Stub!"); }
}
