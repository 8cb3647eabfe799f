/*
 * Logging helpers that put TAG_PREFIX in front of every tag through withPrefix. The verbose, info,
 * warning and error methods pass the prefixed tag and the message straight to the matching
 * android.util.Log level. The error variant with a Throwable also passes it on, so the stack trace
 * is logged.
 */
package unnamed;

import android.util.Log;

public class SecurityLog {
    public static final String TAG_PREFIX = "SecurityComp10200303: ";

    public static String withPrefix(String tag) {
        return TAG_PREFIX + tag;
    }

    public static void logVerbose(String tag, String message) {
        Log.v(withPrefix(tag), message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(withPrefix(tag), message);
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
        Log.i(withPrefix(tag), message);
    }

    public static void logError(String tag, String message) {
        Log.e(withPrefix(tag), message);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable th) {
        Log.e(withPrefix(tag), message, th);
    }
}
