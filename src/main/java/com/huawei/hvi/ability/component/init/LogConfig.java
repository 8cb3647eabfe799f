package com.huawei.hvi.ability.component.init;

import com.huawei.hvi.ability.util.AppContext;

/**
 * 日志初始化配置
 *
 */
public final class LogConfig {
    /**
     * 占位，表明是哪个前缀
     */
    private int processIndex;

    /**
     * 日志模块开关。true使能，其他都为关闭。默认为true
     */
    private boolean enable;

    /**
     * 日志等级
     */
    private int logLevel;

    /**
     * log的路径
     */
    private String logPath;

    /**
     * log的tag
     */
    private String logTag;

    /**
     * 运行时日志配置
     */
    private LogSizeConfig runtimeLogSize;

    /**
     * crash日志配置
     */
    private LogSizeConfig crashLogSize;

    /**
     * 三方日志配置
     */
    private LogSizeConfig thirdLogSize;

    /**
     * 卡顿日志配置
     */
    private LogSizeConfig stallingLogSize;

    /**
     * Private so instances come only from build or buildThird, which fill in every default.
     */
    private LogConfig() {

    }

    /**
     * 构造LogConfig
     *
     * @return LogConfig
     */
    public static LogConfig build() {
        LogConfig logConfig = new LogConfig();
        //默认没有前缀，如果需要调用，自行调用setProcessIndex()方法。
        logConfig.processIndex = 0;
        logConfig.enable = true;
        logConfig.logLevel = 1;
        // Depends on AppContext, so initContext must run before build is called.
        logConfig.logPath = AppContext.getFileDirPath() + "/log";
        logConfig.crashLogSize = LogSizeConfig.build();
        logConfig.runtimeLogSize = LogSizeConfig.build();
        // thirdLogSize stays null in build; only buildThird sets it.
        logConfig.stallingLogSize = LogSizeConfig.build();
        logConfig.logTag = "HVI";
        return logConfig;
    }

    /**
     * 构造第三方LogConfig
     *
     * @return LogConfig
     */
    public static LogConfig buildThird() {
        // Starts from the standard defaults and changes only the tag and the third-party size
        // config.
        LogConfig logConfig = build();
        logConfig.logTag = "THIRD";
        logConfig.thirdLogSize = LogSizeConfig.build();
        return logConfig;
    }

    /**
     * 获得日志前缀
     *
     * @return 日志前缀
     */
    public int getProcessIndex() {
        // Zero, the default, means no prefix is applied.
        return processIndex;
    }

    /**
     * 设置日志前缀
     * @param index 1，2，3
     * @return 当前对象
     */
    public LogConfig setProcessIndex(int index) {
        processIndex = index;
        return this;
    }

    /**
     * 指定LogConfig是否生效
     *
     * @return enable 是否生效
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * 开关配置，关闭后就是整个应用的日志都不生效
     *
     * @param enable 是否启动日志模块
     * @return 当前对象
     */
    public LogConfig setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /**
     * 获得日志等级
     *
     * @return 日志等级
     */
    public int getLogLevel() {
        return logLevel;
    }

    /**
     * 指定日志等级
     *
     * @param level 日志等级
     * @return 当前对象
     */
    public LogConfig setlogLevel(int level) {
        // Stored without a range check; the default is 1.
        logLevel = level;
        return this;
    }

    /**
     * 获得日志路径
     *
     * @return 日志路径
     */
    public String getlogPath() {
        return logPath;
    }

    /**
     * 日志路径
     *
     * @param path 日志存放路径
     * @return 当前对象
     */
    public LogConfig setLogPath(String path) {
        logPath = path;
        return this;
    }

    /**
     * 获得运行时日志配置对象
     *
     * @return 运行时日志配置对象
     */
    public LogSizeConfig getRuntimeLogSize() {
        return runtimeLogSize;
    }

    /**
     * 指定运行时日志配置对象
     *
     * @param config 运行时日志配置对象
     * @return 当前对象
     */
    public LogConfig setRuntimeLogSize(LogSizeConfig config) {
        this.runtimeLogSize = config;
        return this;
    }

    /**
     * 获得crash日志配置对象
     *
     * @return crash日志配置对象
     */
    public LogSizeConfig getCrashLogSize() {
        return crashLogSize;
    }

    /**
     * 指定crash日志配置对象
     *
     * @param config crash日志配置对象
     * @return 当前对象
     */
    public LogConfig setCrashLogSize(LogSizeConfig config) {
        this.crashLogSize = config;
        return this;
    }

    /**
     * 指定第三方日志配置对象
     *
     * @param config 第三方日志配置对象
     */
    public void setThirdLogSize(LogSizeConfig config) {

        // Unlike the other setters this one returns nothing, so it cannot be chained.
        this.thirdLogSize = config;
    }

    /**
     * 获得第三方日志配置对象
     *
     * @return 第三方日志配置对象
     */
    public LogSizeConfig getThirdLogSize() {
        return thirdLogSize;
    }

    /**
     * 获得卡顿日志配置对象
     *
     * @return 卡顿日志配置对象
     */
    public LogSizeConfig getStallingLogSize() {
        return stallingLogSize;
    }

    /**
     * 指定卡顿日志配置对象
     *
     * @param config 卡顿日志配置对象
     * @return 当前对象
     */
    public LogConfig setStallingLogSize(LogSizeConfig config) {
        this.stallingLogSize = config;
        return this;
    }

    /**
     * 获得log TAG
     *
     * @return log TAG
     */
    public String getLogTag() {
        return logTag;
    }

    /**
     * 设置log TAG
     *
     * @param tag log tag
     * @return LogConfig
     */
    public LogConfig setLogTag(String tag) {
        // Null is stored as given; the default tag is "HVI", or "THIRD" for buildThird.
        this.logTag = tag;
        return this;
    }
}
