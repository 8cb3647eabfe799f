/*
 * Writes each log call to the Android system log at the matching priority, converting the message
 * with String.valueOf so a null message prints as "null". getInstance returns one shared instance.
 */
package com.huawei.wisevideo.util.log;

import android.util.Log;

public final class AndroidVideoLog implements IVideoLog {

    public static final IVideoLog INSTANCE = new AndroidVideoLog();

    /**
     * Single instance method!
     *
     * @return instance
     */
    public static IVideoLog getInstance() {
        return INSTANCE;
    }

    public void flush() {
        //no cache in Log
    }

    public void debug(String tag, Object msg) {
        Log.println(Log.DEBUG, tag, String.valueOf(msg));
    }

    public void error(String tag, Object msg) {
        Log.println(Log.ERROR, tag, String.valueOf(msg));
    }

    public void info(String tag, Object msg) {
        Log.println(Log.INFO, tag, String.valueOf(msg));
    }

    public void warn(String tag, Object msg) {
        Log.println(Log.WARN, tag, String.valueOf(msg));
    }

    /**
     * The throwable's stack trace is appended after a newline before writing.
     */
    public void error(String tag, Object msg, Throwable throwable) {
        Log.println(Log.ERROR, tag, CommonVideoLog.logMsgOf(msg, throwable));
    }
}
