/*
 * Debug logging straight to android.util.Log, mostly at debug level, under the default tag
 * "HwFans" or a given one. Only debug and logDebug read the public isDebug flag, and every other
 * method writes regardless. Printer and Companion give the same output to callers that reach it
 * through an object or a nested class.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志：都写到 android.util.Log，TAG 缺省为 "HwFans"。
 */
public class LogUtils {

    private static final String TAG = "HwFans";

    /**
     * Public and mutable, so any caller can switch off debug and logDebug for the whole process.
     * It defaults to on.
     */
    public static boolean isDebug = true;

    /** 按行打印的输出口。 */
    public static final class Printer {
        private final String tag;

        public Printer(String tag) {
            this.tag = tag;
        }

        public void print(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        /**
         * Static, so it ignores any Printer's tag and always writes at info level under "HwFans".
         */
        public static void i(String msg) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static final Printer logger = new Printer(TAG);

    /** 供只认 LogUtils.Companion 的调用方使用。 */
    public static final class Companion {
        public static void log(String msg) {
            LogUtils.log(msg);
        }
    }

    public static void print(String msg) {
        logger.print(msg);
    }

    public static void log(String msg) {
        // Here and in every method below, a null message prints as "null" through String.valueOf.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        // Logs the text as given, without parsing or pretty-printing it.
        Log.d(TAG, String.valueOf(json));
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable t) {
        // The message is the throwable's toString, and Log.e appends its stack trace.
        Log.e(TAG, String.valueOf(t), t);
    }
}
