/*
 * Stores the time since boot at each track call; it reads 0 until the first call.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 记下最近一次有页面回到前台的时间。
 */
public class ResumeTracker {

    /**
     * Volatile, so a time written on one thread is seen by readers on others.
     */
    private static volatile long lastResumeTime;

    public static void track() {
        lastResumeTime = SystemClock.elapsedRealtime();
    }

    public static long getLastResumeTime() {
        return lastResumeTime;
    }
}
