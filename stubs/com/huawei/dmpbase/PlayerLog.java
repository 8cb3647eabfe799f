// Stand-in for the maker's player base library: the player's Logcat log, at or above the set level (0 debug, 1 info, 2 warn, 3 error; higher is off).
package com.huawei.dmpbase;

import android.util.Log;

public class PlayerLog {
    private static volatile int level;

    public static void init(int logLevel) {
        level = logLevel;
    }

    public static void updateLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        if (level <= 0) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= 1) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= 2) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= 3) {
            Log.e(tag, msg);
        }
    }
}
