package com.huawei.wisevideo.util.log;

/**
 * Implementations take Object messages so callers need not convert values to strings first.
 */
public interface IVideoLog {

    /**
     * Write a debug log
     *
     * @param tag Log tag
     * @param msg Text information about the log
     */
    void debug(String tag, Object msg);

    /**
     * Write an error log
     *
     * @param tag Log tag
     * @param msg Text information about the log
     */
    void error(String tag, Object msg);

    /**
     * Write an error log with a stack trace
     *
     * @param tag       Log tag
     * @param msg       Text information about the log
     * @param throwable Error object and error stack trace
     */
    void error(String tag, Object msg, Throwable throwable);

    /**
     * Write cached logs out
     */
    void flush();

    /**
     * Write an info log
     *
     * @param tag Log tag
     * @param msg Text information about the log
     */
    void info(String tag, Object msg);

    /**
     * Write a warning log
     *
     * @param tag Log tag
     * @param msg Text information about the log
     */
    void warn(String tag, Object msg);
}
