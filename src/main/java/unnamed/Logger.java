/*
 * Sends every message to a list of outputs, which starts with one that prints to logcat. All the
 * static methods and Tagged end in write. write turns a null message into "null" and hands
 * priority, tag, text and throwable to each output in order of registration. write, addOutput and
 * removeAllOutputs lock the same class monitor, so outputs can change from any thread without
 * breaking a pass in progress. After removeAllOutputs, every call is silent until addOutput runs.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志工具类
 * Writes each message to every registered output; the default output is logcat. With no output
 * registered (removeAllOutputs) nothing is written.
 */
public final class Logger {

    public static final String TAG = "HwFans";

    public static final Logger INSTANCE = new Logger();

    /**
     * Shared by all callers, and the static block below puts DefaultOutput first.
     */
    private static final List<Output> OUTPUTS = new ArrayList<>();

    static {
        OUTPUTS.add(new DefaultOutput());
    }

    private Logger() {
    }

    /**
     * Where messages go.
     */
    public interface Output {
        void write(int priority, String tag, String message, Throwable throwable);
    }

    /**
     * Writes to logcat.
     */
    public static class DefaultOutput implements Output {
        @Override
        public void write(int priority, String tag, String message, Throwable throwable) {
            if (throwable != null) {
                // Log.println takes no throwable, so the stack trace is appended after a newline.
                // For message "boom" with an exception, logcat shows "boom" and then the trace.
                message = message + '\n' + Log.getStackTraceString(throwable);
            }
            Log.println(priority, tag, message);
        }
    }

    /**
     * Writes debug messages under the default tag.
     */
    public static final class Debug {
        private Debug() {
        }

        public static void log(String message) {
            write(Log.DEBUG, TAG, message, null);
        }
    }

    /**
     * Writes under one tag.
     */
    public static final class Tagged {
        private final String tag;

        /**
         * Package-private, so callers get instances through tag().
         */
        Tagged(String tag) {
            this.tag = tag;
        }

        public void error(Throwable throwable) {
            // Uses the throwable's toString as the message, so in DefaultOutput the stack trace
            // follows it.
            write(Log.ERROR, tag, String.valueOf(throwable), throwable);
        }

        public void failure(Throwable throwable, String message) {
            write(Log.ERROR, tag, message, throwable);
        }
    }

    public static synchronized void addOutput(Output output) {
        OUTPUTS.add(output);
    }

    public static synchronized void removeAllOutputs() {
        OUTPUTS.clear();
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * An output must not call addOutput or removeAllOutputs from write. The same thread already
     * holds the lock, and changing OUTPUTS during the loop throws ConcurrentModificationException.
     */
    private static synchronized void write(int priority, String tag, String message, Throwable throwable) {
        String text = String.valueOf(message);
        for (Output output : OUTPUTS) {
            output.write(priority, tag, text, throwable);
        }
    }

    public static void log(String message) {
        write(Log.DEBUG, TAG, message, null);
    }

    /**
     * Writes only when enabled.
     */
    public static void log(String tag, String message, boolean enabled) {
        // With enabled false, no output sees the message.
        if (enabled) {
            write(Log.DEBUG, tag, message, null);
        }
    }

    public static void print(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void debug(String message) {
        write(Log.DEBUG, TAG, message, null);
    }

    public static void debugWithTag(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void logTagged(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void logWithTag(String tag, String message) {
        write(Log.DEBUG, tag, message, null);
    }

    public static void verbose(String message) {
        write(Log.VERBOSE, TAG, message, null);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void info(String message) {
        write(Log.INFO, TAG, message, null);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message, null);
    }

    public static void error(String message) {
        write(Log.ERROR, TAG, message, null);
    }

    public static void error(String tag, String message, Throwable error) {
        write(Log.ERROR, tag, message, error);
    }
}
