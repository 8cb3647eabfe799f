// Stand-in for the maker's player base library (its native log): writes to Logcat at or above the set level (0 debug, 1 info, 2 warn, 3 error; higher is off), and the plain calls also to the log file given to init.
package com.huawei.dmpbase;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class DmpLog {
    private static final int DEBUG = 0;
    private static final int INFO = 1;
    private static final int WARN = 2;
    private static final int ERROR = 3;

    private static int level = DEBUG;
    private static String prefix = "";
    private static String logFile;

    /** Sets the tag prefix, the log file (none when empty) and the level; true when ready. */
    public static synchronized boolean init(Context context, String tagPrefix, String logFilePath, int logLevel) {
        prefix = tagPrefix == null ? "" : tagPrefix;
        logFile = logFilePath == null || logFilePath.isEmpty() ? null : logFilePath;
        level = logLevel;
        return true;
    }

    public static synchronized void updateLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        write(DEBUG, tag, msg, true);
    }

    public static void i(String tag, String msg) {
        write(INFO, tag, msg, true);
    }

    public static void w(String tag, String msg) {
        write(WARN, tag, msg, true);
    }

    public static void e(String tag, String msg) {
        write(ERROR, tag, msg, true);
    }

    public static void dLogcat(String tag, String msg) {
        write(DEBUG, tag, msg, false);
    }

    public static void iLogcat(String tag, String msg) {
        write(INFO, tag, msg, false);
    }

    public static void wLogcat(String tag, String msg) {
        write(WARN, tag, msg, false);
    }

    public static void eLogcat(String tag, String msg) {
        write(ERROR, tag, msg, false);
    }

    /** One line to Logcat at the given level, whatever the set level. */
    public static void printLogByLogcat(int logLevel, String tag, String msg) {
        String fullTag = prefix + tag;
        switch (logLevel) {
            case DEBUG:
                Log.d(fullTag, msg);
                break;
            case INFO:
                Log.i(fullTag, msg);
                break;
            case WARN:
                Log.w(fullTag, msg);
                break;
            default:
                Log.e(fullTag, msg);
                break;
        }
    }

    private static void write(int logLevel, String tag, String msg, boolean toFile) {
        String file;
        synchronized (DmpLog.class) {
            if (logLevel < level) {
                return;
            }
            file = toFile ? logFile : null;
        }
        printLogByLogcat(logLevel, tag, msg);
        if (file != null) {
            synchronized (DmpLog.class) {
                try (Writer out = new FileWriter(file, true)) {
                    out.write(logLevel + " " + prefix + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    Log.w(prefix + "DmpLog", "log file not writable: " + file);
                }
            }
        }
    }
}
