// Stand-in for the maker's app-market log kit: a named module log at a minimum level (the code only makes one).
package com.huawei.appgallery.log;

public class LogAdaptor {
    private final String module;
    private final int level;

    public LogAdaptor(String module, int level) {
        this.module = module;
        this.level = level;
    }
}
