/*
 * Static logging helpers over android.util.Log, gated by a shared enabled flag and TAG that
 * setConfig, setEnabled and setDebugMode change. Long messages are split into chunks, both here
 * and in the nested Logger, which also formats stack frames into one-line traces and labels
 * callers. Logger's own gate, isLoggingEnabled, returns false, so only its step and printChunked
 * paths reach the log. logElapsed and startTimer share startTime and lastTime, while TimeLog keeps
 * a separate clock per instance. The many short-named methods and the Printer and TimeLogger
 * classes forward to these few helpers.
 */
package unnamed;

public class Logger2 {

    /**
     * Default tag for every untagged helper; it changes only through setConfig.
     */
    public static String TAG = "ForumApp";
    /**
     * Chunk size for logChunked, and so for every error helper built on it.
     */
    public static int MAX_LOG_LENGTH = 10000000;
    public static boolean enabled = false;
    /**
     * Shared by startTimer and logElapsed; both start at 0.
     */
    public static long startTime, lastTime;

    public Logger2() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void setConfig(String tag, boolean shouldLog) {
        // Replaces both the default tag and the shared on/off flag in one call.
        TAG = tag;
        enabled = shouldLog;
    }

    public static String toStringSafe(final Object obj) {
        // Null becomes the empty string, so callers can append the result without checks.
        return obj == null ? "" : obj.toString();
    }

    public static String toStringOrNull(final Object obj, final boolean shouldReturnNull) {
        // With shouldReturnNull set, null prints as the text "null" instead of empty; otherwise
        // this behaves like toStringSafe.
        return shouldReturnNull && obj == null ? "null" : Logger2.toStringSafe(obj);
    }

    public static boolean isStackEmpty(StackTraceElement[] stack) {
        if (stack == null || stack.length == 0) {
            return true;
        }
        return false;
    }

    // Logs at most 100 chunks of MAX_LOG_LENGTH characters each.
    public static void logChunked(String tag, String logStr) {
        final int chunkSize = MAX_LOG_LENGTH;
        final int strLen = logStr.length();
        int nextStartIndex = 0, nextEndIndex = chunkSize;
        // A 25000000-character string logs as [0,10000000), [10000000,20000000) and
        // [20000000,25000000). An empty string logs one empty line; a null string throws
        // NullPointerException.
        for (int i = 0; i < 100; i++) {
            // The last, possibly shorter chunk ends at strLen and stops the loop.
            if (strLen <= nextEndIndex) {
                android.util.Log.e(tag, logStr.substring(nextStartIndex, strLen));
                break;
            }
            android.util.Log.e(tag, logStr.substring(nextStartIndex, nextEndIndex));
            nextStartIndex = nextEndIndex;
            nextEndIndex += chunkSize;
        }
    }

    public static String stringOf(Object obj, boolean shouldReturnNull) {
        return toStringOrNull(obj, shouldReturnNull);
    }

    public static String stringOrEmpty(Object obj) {
        return toStringSafe(obj);
    }

    public static boolean hasNoStack(StackTraceElement[] stack) {
        return isStackEmpty(stack);
    }

    public static void logErrorTagged(String tag, String value) {
        // Chunked error-level output under the caller's tag, only when the shared flag is on.
        if (enabled) {
            logChunked(tag, value);
        }
    }

    public static void printStackTrace(Throwable lastThrowable) {
        // Output goes to the standard error stream through Throwable.printStackTrace, not through
        // android.util.Log.
        if (enabled && lastThrowable != null) {
            lastThrowable.printStackTrace();
        }
    }

    public static class Logger {

        /**
         * STEP_TAG receives logStep and logCallSite output, INFO_TAG receives logInternal output,
         * and ERROR_TAG receives the error methods' output.
         */
        public static String STEP_TAG = "show-->step", INFO_TAG = "show-->i", ERROR_TAG = "show-->e", WARN_TAG = "show-->w";

        /**
         * printChunked splits any message longer than this into pieces of this size.
         */
        public final static int MAX_CHUNK_LENGTH = 3000;
        public static final boolean ENABLE_STEP = true;
        public static final boolean ENABLE_INFO = true;
        public static final boolean ENABLE_VERBOSE = false;

        /**
         * Every Logger method that checks this stays silent, because it returns false. logStep,
         * printChunked, logWithTag and logCallSite skip the check and always write.
         */
        public static boolean isLoggingEnabled() {
            return false;
        }

        /**
         * Builds "Class.method: caller" from a frame at index 4 or later of a fresh stack trace,
         * with a null caller treated as empty. If the trace has fewer than five frames, the prefix
         * stays "<unknown>".
         */
        public static String callerLabel(String caller) {
            if (caller == null) {
                caller = "";
            }
            StackTraceElement[] stackTrace = new IllegalArgumentException().fillInStackTrace().getStackTrace();
            String prefix = "<unknown>";
            for (int i = 4; i < stackTrace.length; ++i) {
                final StackTraceElement ste = stackTrace[i];
                if (!ste.getClass().equals(Logger.class)) {
                    String root = ste.getClassName();
                    // Strips the package, then any outer-class part: "com.x.Outer$Inner" becomes
                    // "Outer$Inner", then "Inner". lastIndexOf returning -1 makes substring(0)
                    // keep the whole name.
                    int pos = root.lastIndexOf('.');
                    root = root.substring(pos + 1);
                    pos = root.lastIndexOf('$');
                    root = root.substring(pos + 1);
                    prefix = root + '.' + ste.getMethodName();
                    break;
                }
            }

            return prefix + ": " + caller;
        }

        public static void logError(String s) {
            if (isLoggingEnabled()) {
                android.util.Log.e(ERROR_TAG, s);
            }
        }

        public static void logInternal(String message, boolean shouldShowCaller) {
            // Null becomes "null" here, and printChunked converts it the same way again.
            final String msg = Logger2.stringOf(message, true);
            printChunked(INFO_TAG, msg, shouldShowCaller);
        }

        public static void logTrace(String s) {
            if (isLoggingEnabled()) {
                logInternal(s, false);
            }
        }

        public static void logWithFlag(String s, boolean shouldShowCaller) {
            if (isLoggingEnabled()) {
                logInternal(s, shouldShowCaller);
            }
        }

        public static void logStep(String tag) {
            printChunked(STEP_TAG, tag, false);
        }

        public static void logErrorWithThrowable(String tag, Throwable t) {
            if (isLoggingEnabled()) {
                android.util.Log.e(ERROR_TAG, tag, t);
            }
        }

        public static final String formatStack(StackTraceElement stack[]) {
            // Null or empty stacks give an empty string instead of the lone tab that
            // formatStackRange would return.
            if (Logger2.hasNoStack(stack)) {
                return "";
            }
            return formatStackSlice(stack, 0, stack.length);
        }

        public static final String formatStackRange(StackTraceElement[] stack, int startInclusive, int endExclusive, boolean verbose) {
            // Each frame becomes "File:method()<lines:N>", and frames are joined by tabs after a
            // leading tab. Two frames with verbose off give
            // "\tA.java:run()<lines:12>\tB.java:call()<lines:40>". endExclusive is clamped to the
            // stack length but startInclusive is not, so a negative start throws.
            final StringBuffer stackTrace = new StringBuffer();
            stackTrace.append("\t");

            if (stack != null) {
                int endIndex = Math.min(endExclusive, stack.length);
                for (int i = startInclusive; i < endIndex; i++) {
                    StackTraceElement ste = stack[i];
                    // With verbose on, this line and the next each add a newline before the first
                    // frame, and one more follows the last, setting the trace apart from its
                    // message.
                    stackTrace.append(verbose && i == startInclusive ? "\n" : "");
                    stackTrace.append(verbose && i == startInclusive ? "\n" : "");
                    stackTrace.append(ste.getFileName());
                    stackTrace.append(":");
                    stackTrace.append(ste.getMethodName());
                    stackTrace.append("()");
                    stackTrace.append("<");
                    stackTrace.append("lines:");
                    stackTrace.append(ste.getLineNumber());
                    stackTrace.append(">");
                    stackTrace.append(i == endIndex - 1 ? "" : "\t");
                }
                // A null stack skips this too, so the result is just "\t".
                stackTrace.append(verbose ? "\n" : "");
            }

            return stackTrace.toString();
        }

        public static void printChunked(String tag, String value, boolean shouldShowCaller) {
            final String msg = Logger2.stringOf(value, true);
            // The full message is always logged once under tag first; when asked, callSiteTrace
            // adds up to seven frames before it.
            if (shouldShowCaller) {
                android.util.Log.i(tag, callSiteTrace() + Logger2.stringOrEmpty(msg));
            } else {
                android.util.Log.i(tag, Logger2.stringOrEmpty(msg));
            }

            // Long messages need to be split into loggable chunks.
            if (msg.length() > MAX_CHUNK_LENGTH) {
                // Chunks go to tag + "1" and repeat text already logged above. A 7000-character
                // message yields pieces starting at 0, 3000 and 6000, the last 1000 characters
                // long.
                for (int i = 0; ; ) {
                    android.util.Log.i(tag + "1", msg.substring(i, Math.min(i + MAX_CHUNK_LENGTH, msg.length())));
                    if (i + MAX_CHUNK_LENGTH >= msg.length()) {
                        break;
                    } else {
                        i += MAX_CHUNK_LENGTH;
                    }
                }
            }
        }

        public static void logIgnored(String s) {
            isLoggingEnabled();
        }

        /**
         * Logs a single frame of the current thread's stack trace.
         */
        public static final void logCaller() {
            // Takes the single frame at index 4, without verbose spacing, and passes it through
            // logTrace and its isLoggingEnabled gate.
            logTrace(formatStackRange(Thread.currentThread().getStackTrace(), 4, 5, false));
        }

        /**
         * Logs the stack trace of the given throwable.
         */
        public static void logThrowable(Throwable throwable) {
            final StackTraceElement[] stackTrace = throwable.getStackTrace();
            // Formats the whole stack with verbose spacing; it also goes through logTrace and its
            // gate.
            logTrace(formatStackSlice(stackTrace, 0, stackTrace.length));
        }

        public static final String callSiteTrace() {
            // Skips five frames and takes at most seven: indexes 5 through 11, fewer if the stack
            // is shorter.
            final int skip = 4 + 1;
            final int stopExclusive = skip + 7;
            return formatStackSlice(Thread.currentThread().getStackTrace(), skip, stopExclusive);
        }

        public static final String formatStackSlice(StackTraceElement[] stack, int startInclusive, int endExclusive) {
            return formatStackRange(stack, startInclusive, endExclusive, true);
        }

        public static void logWithTag(String tag, String value) {
            final String msg = Logger2.stringOf(value, true);
            printChunked(tag, msg, false);
        }

        public static void logCallSite() {
            // One frame, index 3, written through printChunked under STEP_TAG with no
            // isLoggingEnabled check.
            final int stackStart = 3;
            final int stackStop = stackStart + 1;
            final String trace = formatStackRange(Thread.currentThread().getStackTrace(), stackStart, stackStop, false);
            printChunked(STEP_TAG, trace, false);
        }
    }

    public static void setEnabled(boolean enabled) {
        // Keeps the current TAG and changes only the flag.
        setConfig(TAG, enabled);
    }

    public static void logError(String error) {
        if (enabled) {
            // Same chunked error path as logErrorTagged, using TAG.
            logChunked(TAG, error);
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            // Every info, verbose and warn helper prefixes "---> " and checks the shared flag.
            android.util.Log.i(TAG, "---> " + msg);
        }
    }

    public static void logInfoTagged(String tag, String msg) {
        if (enabled) {
            android.util.Log.i(tag, "---> " + msg);
        }
    }

    public static void logVerboseTagged(String tag, String msg) {
        if (enabled) {
            android.util.Log.v(tag, "---> " + msg);
        }
    }

    public static void logInfoDefault(String msg) {
        if (enabled) {
            android.util.Log.i(TAG, "---> " + msg);
        }
    }

    public static void logElapsed(int flag) {
        // dtimeS is measured from startTimer, and dtime from the previous logElapsed or
        // startTimer. With startTime 1000, lastTime 1010 and now 1030, dtimeS is 30 and dtime is
        // 20. Without startTimer, startTime is 0 and dtimeS is the whole epoch time.
        long lTime = System.currentTimeMillis();
        long dtimeS = lTime - startTime;
        long dtime = lTime - lastTime;
        lastTime = lTime;
        // lastTime is already updated, so the printed "time" is now rather than the previous mark.
        // Output goes through Logger.logStep, which does not check the enabled flag.
        Logger.logStep(flag + "startTime--------------->" + startTime + "\ttime---->" + lastTime + "\tdtimeS---->" + dtimeS + "\tdtime---->" + dtime);
        // Past 16 ms since startTimer, an extra separator line follows.
        if (dtimeS > 16) {
            Logger.logStep("startTime--------------->--------------->--------------->");
        }
    }

    public static void startTimer() {
        // Both marks restart together, so the next logElapsed gives equal dtimeS and dtime.
        startTime = lastTime = System.currentTimeMillis();
        Logger.logStep("startTime--------------->" + startTime);
    }

    /**
     * Per-instance stopwatch: the first logStep starts the clock, and each later step reports time
     * since that first step and since the previous step.
     */
    public static class TimeLog {
        public long startTime;
        public long lastTime;
        public boolean started;
        /**
         * Both flags default on; the boolean constructor sets enabled and turns step times off, so
         * those instances log only the step text.
         */
        public boolean enabled = true;
        public boolean showStepTime = true;

        public TimeLog() {
        }

        public TimeLog(boolean enabled) {
            this.enabled = enabled;
            showStepTime = false;
        }

        public void log(String string) {
            logStep(string, false);
        }

        public void logStep(String step, boolean detail) {
            if (!enabled) {
                return;
            }

            long currentTime = System.currentTimeMillis();
            // The first call sets both marks to now, so it reports 0 and 0.
            if (!started) {
                started = true;
                startTime = currentTime;
                lastTime = currentTime;
            }
            long totalElapsedTime = currentTime - startTime;
            long elapsedTime = currentTime - lastTime;
            if (showStepTime) {
                // Output goes through Logger.logWithFlag, so it is written only when
                // isLoggingEnabled returns true.
                Logger.logWithFlag(step + "\t time--->" + totalElapsedTime + "\t steptime--->" + elapsedTime, false);
            } else {
                Logger.logWithFlag(step, false);
            }
            // Updated after logging, so the printed step time spans back to the previous call.
            lastTime = currentTime;
        }
    }

    public final void logTestSeparators() {
        logInfo("**********************************0");
        logInfo("**********************************1");
        logInfo("**********************************2");
        logInfo("**********************************3");
        logInfo("**********************************4");
        logInfo("**********************************5");
        logInfo("**********************************6");
        logInfo("**********************************7");
        logInfo("**********************************8");
        logInfo("**********************************9");
    }

    /** The logger as an object, under the names its callers use. */
    public static final Printer logger = new Printer();
    /**
     * Each alias is the same Printer object as logger.
     */
    public static final Printer instance = logger;
    public static final Printer INSTANCE = logger;
    public static final Printer Companion = logger;
    public static final Printer printer = logger;
    public static final Printer Debug = logger;
    public static final Printer Log = logger;
    public static final Printer Tracer = logger;
    public static final Printer MethodLogger = logger;
    public static final Printer StackTraceFormatter = logger;

    public static void log(String msg) {
        logInfo(msg);
    }

    public static void log(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void i(String msg) {
        logInfo(msg);
    }

    public static void i(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void d(String msg) {
        logInfo(msg);
    }

    public static void d(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void info(String msg) {
        logInfo(msg);
    }

    public static void debug(String msg) {
        logInfo(msg);
    }

    public static void debug(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void debugTag(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void logDebug(String msg) {
        logInfo(msg);
    }

    public static void print(String msg) {
        logInfo(msg);
    }

    public static void trace(String msg) {
        logInfo(msg);
    }

    public static void verbose(String msg) {
        logVerboseTagged(TAG, msg);
    }

    public static void logVerbose(String msg) {
        logVerboseTagged(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void logTag(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void tagged(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void printWithTag(String tag, String msg) {
        logInfoTagged(tag, msg);
    }

    public static void json(String json) {
        // No formatting is applied; the text takes logLong's chunked path under TAG.
        logLong(json);
    }

    /** Prints a long text in chunks, as logChunked does. */
    public static void logLong(String msg) {
        if (enabled) {
            logChunked(TAG, msg);
        }
    }

    public static void e(String msg) {
        logError(msg);
    }

    public static void e(String tag, String msg) {
        // Like logErrorTagged: chunked error output under the given tag, only when the shared flag
        // is on.
        if (enabled) {
            logChunked(tag, msg);
        }
    }

    public static void error(String msg) {
        logError(msg);
    }

    public static void error(Throwable t) {
        // printStackTrace ignores a null throwable.
        printStackTrace(t);
    }

    public static void printException(Exception e) {
        printStackTrace(e);
    }

    public static void errorWithTrace(String msg, String trace) {
        // Message and trace are joined by a newline and chunked as one error string.
        logError(msg + "\n" + trace);
    }

    public static void warn(String msg) {
        if (enabled) {
            android.util.Log.w(TAG, "---> " + msg);
        }
    }

    public static void setDebugMode(boolean debug) {
        setEnabled(debug);
    }

    /** The logger's object form: the static helpers as instance calls, plus the step logger's. */
    public static class Printer extends Logger {
        public void log(String msg) {
            logInfo(msg);
        }

        public void info(String msg) {
            logInfo(msg);
        }

        public void info(String tag, String msg) {
            logInfoTagged(tag, msg);
        }

        public void info(String msg, boolean shouldShowCaller) {
            // The boolean overloads go through logWithFlag and are gated by isLoggingEnabled,
            // unlike the one-argument methods, which use the shared enabled flag.
            logWithFlag(msg, shouldShowCaller);
        }

        public void debug(String msg) {
            logInfo(msg);
        }

        public void d(String msg) {
            logInfo(msg);
        }

        public void i(String msg) {
            logInfo(msg);
        }

        public void i(String msg, boolean shouldShowCaller) {
            logWithFlag(msg, shouldShowCaller);
        }

        public void logDebug(String msg) {
            logInfo(msg);
        }

        public void print(String msg) {
            logInfo(msg);
        }

        public void error(String msg) {
            // Qualified because an unqualified logError here would resolve to the inherited
            // Logger.logError, gated by isLoggingEnabled; this way errors follow the shared
            // enabled flag.
            Logger2.logError(msg);
        }

        public void write(String msg, boolean shouldShowCaller) {
            logWithFlag(msg, shouldShowCaller);
        }

        public void logCurrentMethod() {
            // logCaller picks its frame by a fixed index, so calling it through this method adds a
            // frame and shifts which method is reported.
            logCaller();
        }

        public void printCurrentMethod() {
            logCaller();
        }

        public String getStackTraceString(StackTraceElement[] stack) {
            // formatStack returns "" for a null or empty stack.
            return formatStack(stack);
        }

        public String format(StackTraceElement[] stack) {
            return formatStack(stack);
        }
    }

    /** A TimeLog under the names its callers use: mark and logTime log a step. */
    public static class TimeLogger extends TimeLog {
        public TimeLogger() {
        }

        public TimeLogger(boolean enabled) {
            // Turns step times off, as TimeLog(boolean) does.
            super(enabled);
        }

        public void mark(String step) {
            log(step);
        }

        public void logTime(String step) {
            log(step);
        }

        public void logTime(String step, boolean detail) {
            logStep(step, detail);
        }
    }
}
