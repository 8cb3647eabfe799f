/*
 * Abstract job that accepts a callback through withCallback and reports whether it is active.
 */
package unnamed;

public abstract class ScheduledJob {
    public abstract ScheduledJob withCallback(Runnable callback);

    public abstract boolean isActive();
}
