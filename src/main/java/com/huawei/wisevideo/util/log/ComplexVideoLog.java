package com.huawei.wisevideo.util.log;

import java.io.File;

/**
 * Forwards each log call to two real loggers: Logcat and a log file.
 * The message of each log method is an Object and is converted with String.valueOf before it is passed on.
 */
public final class ComplexVideoLog implements IVideoLog {

    public static final ComplexVideoLog INSTANCE = new ComplexVideoLog();

    public static final IVideoLog ANDROID_VIDEO_LOGEER = AndroidVideoLog.getInstance();

    public IVideoLog mJdkVideoLogger = DummyVideoLog.getInstance();

    public String mFullFileName = null;

    /**
     * Empty names keep whatever file logger is already set, which may be the dummy.
     */
    public static ComplexVideoLog getInstance(String fullFileName) {
        if (LogUtil.isEmpty(fullFileName)) {
            return INSTANCE;
        }
        if (!(LogUtil.isEmpty(INSTANCE.mFullFileName)) && (INSTANCE.mFullFileName.compareTo(fullFileName) == 0)) {
            // A deleted log file causes a fresh file logger to be created for the same name.
            if ((new File(INSTANCE.mFullFileName)).exists())         // Reuse the current file logger while its file still exists
            {
                return INSTANCE;
            }
        }
        try {
            INSTANCE.mJdkVideoLogger.flush();                        // Flush the previous logger before replacing it
            INSTANCE.mJdkVideoLogger = new JDKVideoLog(fullFileName);
            INSTANCE.mFullFileName = fullFileName;
            return INSTANCE;
        } catch (IllegalArgumentException exception) {
            INSTANCE.mJdkVideoLogger = DummyVideoLog.getInstance(); // Fall back to the dummy logger
            INSTANCE.mFullFileName = null;
            return INSTANCE;
        }
    }

    public void flush() {
        mJdkVideoLogger.flush();    // Logcat has no cache, so only the file logger is flushed.
    }

    public void debug(String tag, Object msg) {
        ANDROID_VIDEO_LOGEER.debug(tag, String.valueOf(msg));
        mJdkVideoLogger.debug(tag, String.valueOf(msg));
    }

    public void error(String tag, Object msg) {
        ANDROID_VIDEO_LOGEER.error(tag, String.valueOf(msg));
        mJdkVideoLogger.error(tag, String.valueOf(msg));
    }

    public void info(String tag, Object msg) {
        ANDROID_VIDEO_LOGEER.info(tag, String.valueOf(msg));
        mJdkVideoLogger.info(tag, String.valueOf(msg));
    }

    public void warn(String tag, Object msg) {
        ANDROID_VIDEO_LOGEER.warn(tag, String.valueOf(msg));
        mJdkVideoLogger.warn(tag, String.valueOf(msg));
    }

    public void error(String tag, Object msg, Throwable throwable) {
        ANDROID_VIDEO_LOGEER.error(tag, CommonVideoLog.logMsgOf(msg, throwable));
        mJdkVideoLogger.error(tag, CommonVideoLog.logMsgOf(msg, throwable));
    }
}
