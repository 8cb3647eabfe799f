/*
 * Implements the log interface with methods that do nothing, giving a logger that discards every
 * message.
 */
package com.huawei.wisevideo.util.log;

public final class DummyVideoLog implements IVideoLog {

    /**
     * One shared instance; getInstance always returns it.
     */
    public static final IVideoLog INSTANCE = new DummyVideoLog();

    public static IVideoLog getInstance() {
        return INSTANCE;
    }

    public void debug(String tag, Object msg) {
    }

    public void error(String tag, Object msg) {
    }

    public void flush() {
    }

    public void info(String tag, Object msg) {
    }

    public void warn(String tag, Object msg) {
    }

    public void error(String tag, Object msg, Throwable e) {
    }
}
