/*
 * Base class for log sinks. log applies the shared filters and passes only the records that get
 * through to the subclass's write. Level and enabled are volatile, so a change made on one thread
 * is seen by loggers running on other threads.
 */
package unnamed;

public abstract class AbstractLogger
{
    public volatile int       level = LogFactory.DEFAULT_LOG_LEVEL;
    public volatile boolean   enabled = true;
    public ReportPolicy policy = ReportPolicy.DEFAULT;

    public AbstractLogger()
    {
        // Starts at the factory's default level, enabled, with the default report policy.
        this(LogFactory.DEFAULT_LOG_LEVEL, true, ReportPolicy.DEFAULT);
    }

    public AbstractLogger(int level, boolean enabled,  ReportPolicy policy) {
        // The constructor assigns through the setters, so a subclass that overrides them also sees
        // the initial values.
        this.setLevel(level);
        this.setEnabled(enabled);
        this.setPolicy(policy);
    }

    /**
     * 写日志, 已通过级别的过滤, 已经通过使能的过滤
     * @param level
     * @param thread
     * @param time
     * @param tag
     * @param message
     * @param throwable
     */
    public abstract void write(int level, Thread thread, long time, String tag, String message, Throwable throwable);

    public void log(int level, Thread thread, long time, String tag, String message, Throwable throwable)
    {
        // 各种过滤
        if(this.isEnabled() && LogFilter.INSTANCE.isLoggable(this.level, level))
        {
            // Both checks must pass. A disabled logger drops every record, whatever its level.
            this.write(level, thread, time, tag, message, throwable);
        }
    }

    /**
     * 设置级别
     * @param level
     */
    public void setLevel(int level){
        this.level = level;
    }
    public void setPolicy(ReportPolicy policy)
    {
        this.policy = policy;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public boolean isEnabled(){
        return this.enabled;
    }
    public ReportPolicy getPolicy()
    {
        return policy;
    }
}
