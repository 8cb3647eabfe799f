/*
 * Mutable holder for logging settings (file count, file size, level, path) plus a dynamic-load
 * flag. DynamicLoadTool.init reads the four log fields to build its DmpBaseParam and does not read
 * dynamicLoad.
 */
package com.huawei.wisevideo.entity;

public class InitParam {

    /**
     * The file count and file size default to 0 when no setter is called.
     */
    public int logFileNum;

    public int logFileSize;

    /**
     * The default of 1 equals Constants.LEVEL_INFO.
     */
    public int logLevel = 1;

    public String logPath;

    public boolean dynamicLoad = false;

    public int getLogFileNum() {
        return this.logFileNum;
    }

    public int getLogFileSize() {
        return this.logFileSize;
    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public String getLogPath() {
        return this.logPath;
    }

    public boolean isDynamicLoad() {
        return this.dynamicLoad;
    }

    public void setDynamicLoad(boolean dynamicLoad) {
        this.dynamicLoad = dynamicLoad;
    }

    public void setLogFileNum(int logFileNum) {
        this.logFileNum = logFileNum;
    }

    public void setLogFileSize(int logFileSize) {
        this.logFileSize = logFileSize;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }
}
