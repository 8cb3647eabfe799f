/*
 * Turns each ILog call into one Android priority and one message string, then passes them to one
 * of two private log methods. Those methods write to logcat and then give the same arguments to
 * logp, which the subclass implements to store them. Overloads without a flag always write to
 * logcat; overloads with a flag write to logcat only when it is true, and logp is called in both
 * cases. A message and a throwable are joined as the message, a newline and the stack trace.
 */
package com.huawei.hvi.ability.component.log;

import android.util.Log;

abstract class BaseLogger implements ILog {
    // ========================================================================
    // ILog implements
    // ========================================================================

    @Override
    public void debug(String tag, Object message) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        log(Log.DEBUG, tag, String.valueOf(message));
    }

    @Override
    public void info(String tag, Object message) {
        log(Log.INFO, tag, String.valueOf(message));
    }

    @Override
    public void info(String tag, Object message, Throwable tr) {
        // Log.getStackTraceString gives an empty string for a null throwable, so a null tr leaves
        // the message followed by a bare newline.
        log(Log.INFO, tag, message + "\n" + Log.getStackTraceString(tr));
    }

    @Override
    public void warn(String tag, Object message) {
        log(Log.WARN, tag, String.valueOf(message));
    }

    @Override
    public void warn(String tag, Throwable th) {
        log(Log.WARN, tag, Log.getStackTraceString(th));
    }

    @Override
    public void warn(String tag, Object message, Throwable tr) {
        log(Log.WARN, tag, message + "\n" + Log.getStackTraceString(tr));
    }

    @Override
    public void error(String tag, Object message) {
        log(Log.ERROR, tag, String.valueOf(message));
    }

    @Override
    public void error(String tag, Throwable th) {
        log(Log.ERROR, tag, Log.getStackTraceString(th));
    }

    @Override
    public void error(String tag, Object message, Throwable th) {
        log(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(th));
    }

    @Override
    public void debug(String tag, Object message, boolean flag) {
        log(Log.DEBUG, tag, String.valueOf(message), flag);
    }

    @Override
    public void info(String tag, Object message, boolean flag) {
        log(Log.INFO, tag, String.valueOf(message), flag);
    }

    @Override
    public void info(String tag, Object message, Throwable tr,
        boolean flag) {
        log(Log.INFO, tag, message + "\n" + Log.getStackTraceString(tr), flag);
    }

    @Override
    public void warn(String tag, Object message, boolean flag) {
        log(Log.WARN, tag, String.valueOf(message), flag);
    }

    @Override
    public void warn(String tag, Throwable th, boolean flag) {
        log(Log.WARN, tag, Log.getStackTraceString(th), flag);
    }

    @Override
    public void warn(String tag, Object message, Throwable tr,
        boolean flag) {
        log(Log.WARN, tag, message + "\n" + Log.getStackTraceString(tr), flag);
    }

    @Override
    public void error(String tag, Object message, boolean flag) {
        log(Log.ERROR, tag, String.valueOf(message), flag);
    }

    @Override
    public void error(String tag, Throwable th, boolean flag) {
        log(Log.ERROR, tag, Log.getStackTraceString(th), flag);
    }

    @Override
    public void error(String tag, Object message, Throwable th, boolean flag) {
        log(Log.ERROR, tag, message + "\n" + Log.getStackTraceString(th), flag);
    }

    /**
     * Logcat is written first, then logp, so the subclass gets exactly the string logcat got, with
     * the priority still in Android form (Log.DEBUG to Log.ERROR).
     */
    private void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
        logp(priority, tag, message);
    }

    /**
     * Always writes to the file logger; writes to logcat only when flag is set.
     */
    private void log(int priority, String tag, String message, boolean flag) {
        if (flag) {
            Log.println(priority, tag, message);
        }
        logp(priority, tag, message);
    }

    /**
     * Called for every message whatever the flag; the subclass decides whether and where to store
     * it, and the priority is always one of the four Android constants used above.
     */
    protected abstract void logp(int priority, String tag, String message);
}
