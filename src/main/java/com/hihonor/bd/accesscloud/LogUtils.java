package com.hihonor.bd.accesscloud;

import android.util.Log;

/**
 * log 打印
 */
public class LogUtils {
    /**
     * 默认为 false
     */
    public static boolean isDebug = false;

    /**
     * print log I
     */
    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * print log W
     */
    public static void logW(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * print log D
     */
    public static void logD(String tag, String msg) {
        // Debug messages, including full request bodies, appear only when debug mode is enabled.
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * print log E
     */
    public static void logE(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
