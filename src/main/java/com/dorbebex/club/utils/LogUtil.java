/*
 * Every level writes to android.util.Log under the single fixed TAG, and text() folds any caller
 * tag into the message. Only debug() respects the switch set by trace(), and the other methods
 * always log. SubLogUtil forwards to the same methods. TimeLog stamps messages with milliseconds
 * from SystemClock.elapsedRealtime, which keeps counting through deep sleep.
 */
package com.dorbebex.club.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * 应用日志：带 TAG 的各级日志写到 android.util.Log；isPrivate 为 true 的内容可能含个人信息，只写标签。
 */
public class LogUtil {

    private static final String TAG = "HwFans";

    /**
     * Starts on, so debug() output appears until trace(false) is called. It is static and shared
     * by every caller.
     */
    private static boolean debugEnabled = true;

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Example: ("Login", "ok", false) gives "Login: ok", ("Login", "ok", true) gives "Login:
     * [private]", and a null tag gives just the body. String.valueOf turns a null message into
     * "null".
     */
    private static String text(String tag, Object msg, boolean isPrivate) {
        String body = isPrivate ? "[private]" : String.valueOf(msg);
        return tag == null ? body : tag + ": " + body;
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(TAG, text(tag, msg, false));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(TAG, text(tag, msg, false));
    }

    public static void d(String tag, String msg, boolean isPrivate) {
        Log.d(TAG, text(tag, msg, isPrivate));
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, boolean isPrivate) {
        if (debugEnabled) {
            Log.d(TAG, text(tag, msg, isPrivate));
        }
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, text(tag, msg, false));
    }

    public static void i(String tag, String msg, boolean isPrivate) {
        Log.i(TAG, text(tag, msg, isPrivate));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg, boolean isPrivate) {
        Log.i(TAG, text(tag, msg, isPrivate));
    }

    public static void log(String tag, String msg, boolean isPrivate) {
        Log.i(TAG, text(tag, msg, isPrivate));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg, boolean isPrivate) {
        Log.w(TAG, text(tag, msg, isPrivate));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, text(tag, msg, false));
    }

    public static void e(String tag, String msg, boolean isPrivate) {
        Log.e(TAG, text(tag, msg, isPrivate));
    }

    /**
     * Log.e appends the throwable's stack trace to the entry.
     */
    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg, boolean isPrivate) {
        Log.e(TAG, text(tag, msg, isPrivate));
    }

    public static void printStackTrace(Throwable t) {
        if (t != null) {
            Log.e(TAG, t.toString(), t);
        }
    }

    /** 打开或关闭调试日志。 */
    public static void trace(boolean enabled) {
        debugEnabled = enabled;
    }

    /** 与 LogUtil 相同的日志，供子模块使用。 */
    public static class SubLogUtil {

        public static void i(String msg) {
            LogUtil.i(msg);
        }

        public static void i(String msg, boolean isPrivate) {
            LogUtil.i(null, msg, isPrivate);
        }

        public static void e(String msg) {
            LogUtil.e(msg);
        }

        public static void e(String msg, Throwable t) {
            LogUtil.e(msg, t);
        }

        public static void printStackTrace(Throwable t) {
            LogUtil.printStackTrace(t);
        }

        /**
         * Joins the frames one per line with a trailing newline, and a null array gives "".
         */
        public static String getStackTrack(StackTraceElement[] elements) {
            StringBuilder sb = new StringBuilder();
            if (elements != null) {
                for (StackTraceElement element : elements) {
                    sb.append(element).append('\n');
                }
            }
            return sb.toString();
        }

        /** 记下调用者所在的方法。 */
        public static void logCurrentMethod() {
            // Index 3 is taken as the caller, skipping the frames of the stack walk itself and of
            // this method. A shorter stack logs an empty line.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            LogUtil.d(elements.length > 3 ? elements[3].toString() : "");
        }
    }

    /** 计时日志：每条日志带上距创建（或上一条）时的毫秒数。 */
    public static class TimeLog {

        private final boolean enabled;
        private long start = SystemClock.elapsedRealtime();
        /**
         * start and last begin equal, so the first logTime gives the same reading in either mode.
         */
        private long last = start;

        public TimeLog() {
            this(true);
        }

        public TimeLog(boolean enabled) {
            this.enabled = enabled;
        }

        public void logTime(String msg) {
            logTime(msg, false);
        }

        /** fromLast 为 true 时计距上一条的时间，否则计距创建的时间。 */
        public void logTime(String msg, boolean fromLast) {
            long now = SystemClock.elapsedRealtime();
            if (enabled) {
                // Example: with the log created at 1000 ms, logTime("load ", false) at 1250 writes
                // "load 250ms", and a later logTime("draw ", true) at 1400 writes "draw 150ms".
                LogUtil.d(msg + (now - (fromLast ? last : start)) + "ms");
            }
            // last moves on even when logging is disabled, so a fromLast reading always spans from
            // the previous logTime call.
            last = now;
        }

        public void mark(String msg) {
            // Restarts both clocks, so later readings in either mode count from here.
            start = SystemClock.elapsedRealtime();
            last = start;
            if (enabled) {
                LogUtil.d(msg);
            }
        }
    }
}
