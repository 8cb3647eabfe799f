// Stand-in for the maker's video SDK logger: sends each line to Logcat, and to a log file once init names one, through the SDK's own loggers in this package, at or above the set level.
package com.huawei.wisevideo.util.log;

import android.content.Context;

import java.io.File;

public final class Logger {
    public enum Level {
        DEBUG(0), INFO(1), WARN(2), ERROR(3), CLOSE(4);

        private final int val;

        Level(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }

        /** The level with that value; values past the last are CLOSE, and those before the first DEBUG. */
        public static Level valueOf(int val) {
            for (Level level : values()) {
                if (level.val == val) {
                    return level;
                }
            }
            return val > CLOSE.val ? CLOSE : DEBUG;
        }
    }

    private static volatile IVideoLog log = AndroidVideoLog.getInstance();
    private static volatile Level level = Level.DEBUG;
    private static volatile String prefix = "";

    /** Sets the tag prefix, the level and, when logPath is a folder name, a log file in it. */
    public static synchronized void init(Context context, String tagPrefix, String logPath, Level logLevel) {
        prefix = tagPrefix == null ? "" : tagPrefix;
        level = logLevel;
        if (logPath == null || logPath.isEmpty()) {
            log = AndroidVideoLog.getInstance();
        } else {
            log = ComplexVideoLog.getInstance(new File(logPath, "wisevideo.log").getPath());
        }
    }

    public static void d(String tag, Object msg) {
        if (level.val <= Level.DEBUG.val) {
            log.debug(prefix + tag, msg);
        }
    }

    public static void i(String tag, Object msg) {
        if (level.val <= Level.INFO.val) {
            log.info(prefix + tag, msg);
        }
    }

    public static void w(String tag, Object msg) {
        if (level.val <= Level.WARN.val) {
            log.warn(prefix + tag, msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (level.val <= Level.ERROR.val) {
            log.error(prefix + tag, msg);
        }
    }

    public static void e(String tag, Object msg, Throwable throwable) {
        if (level.val <= Level.ERROR.val) {
            log.error(prefix + tag, msg, throwable);
        }
    }
}
