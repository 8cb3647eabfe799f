/*
 * Writes to logcat through android.util.Log. The three-argument methods take a tag and a printable
 * flag, and they pass the message through text, which hides it when the flag is false. The debug,
 * info, warn, error and log names only forward to d, i, w, e and i. The shorter overloads always
 * print in full, using TAG when no tag is given. SubLogUtil forwards to these methods, and TimeLog
 * only exposes Logger2.TimeLogger's constructors under this name.
 */
package unnamed;

import android.util.Log;

/**
 * Tagged logging for the account and sign-in code and the pagers: each call names a tag and whether
 * the text may be printed (false marks text that may carry private data, which is then left out).
 */
public final class LogUtil {
    public static final String TAG = "LogUtil";

    private LogUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * When printable, a null message prints as "null". With printable false, the text is dropped
     * whatever it holds and "[private]" appears in its place.
     */
    private static String text(String msg, boolean printable) {
        return printable ? String.valueOf(msg) : "[private]";
    }

    public static void v(String tag, String msg, boolean printable) {
        Log.v(tag, text(msg, printable));
    }

    public static void d(String tag, String msg, boolean printable) {
        Log.d(tag, text(msg, printable));
    }

    public static void i(String tag, String msg, boolean printable) {
        Log.i(tag, text(msg, printable));
    }

    public static void w(String tag, String msg, boolean printable) {
        Log.w(tag, text(msg, printable));
    }

    public static void e(String tag, String msg, boolean printable) {
        Log.e(tag, text(msg, printable));
    }

    public static void debug(String tag, String msg, boolean printable) {
        d(tag, msg, printable);
    }

    public static void info(String tag, String msg, boolean printable) {
        i(tag, msg, printable);
    }

    public static void warn(String tag, String msg, boolean printable) {
        w(tag, msg, printable);
    }

    public static void error(String tag, String msg, boolean printable) {
        e(tag, msg, printable);
    }

    public static void log(String tag, String msg, boolean printable) {
        i(tag, msg, printable);
    }

    /**
     * These overloads have no printable flag, so the message is always written as given.
     */
    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void printStackTrace(Throwable t) {
        // Logs the whole stack trace as one error message under TAG.
        Log.e(TAG, Log.getStackTraceString(t));
    }

    /** Logs the method that called this one, when enabled. */
    public static void trace(boolean enabled) {
        // When false, the stack is never read.
        if (enabled) {
            SubLogUtil.logCurrentMethod();
        }
    }

    /** The same logging, for callers that log without a tag. */
    public static final class SubLogUtil {
        private SubLogUtil() {
        }

        public static void i(String msg) {
            LogUtil.i(msg);
        }

        public static void e(String msg) {
            LogUtil.e(msg);
        }

        public static void printStackTrace(Throwable t) {
            LogUtil.printStackTrace(t);
        }

        public static String getStackTrack(StackTraceElement[] stack) {
            return Logger2.Logger.formatStack(stack);
        }

        public static void logCurrentMethod() {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // On Android's runtime, frames 0 to 3 are the stack capture itself, this method and
            // trace, so index 4 is the method that called trace. When logCurrentMethod is called
            // directly, it names one frame higher. Shorter stacks log nothing.
            if (stack.length > 4) {
                LogUtil.i(stack[4].getClassName() + "." + stack[4].getMethodName());
            }
        }
    }

    /** A step timer (see Logger2.TimeLog). */
    public static class TimeLog extends Logger2.TimeLogger {
        public TimeLog() {
        }

        /**
         * Passes the flag to Logger2.TimeLogger, while the no-argument form keeps that class's
         * default.
         */
        public TimeLog(boolean enabled) {
            super(enabled);
        }
    }
}
