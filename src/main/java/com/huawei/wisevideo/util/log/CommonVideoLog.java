/*
 * Joins a log message and a throwable's stack trace, separated by a newline.
 */
package com.huawei.wisevideo.util.log;

import android.util.Log;

public final class CommonVideoLog {

    public static String logMsgOf(Object msg, Throwable throwable) {
        return msg + "\n" + Log.getStackTraceString(throwable);
    }
}
