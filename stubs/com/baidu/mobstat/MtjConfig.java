// Stand-in for Baidu Mobile Statistics (not served): its settings' values.
package com.baidu.mobstat;

public class MtjConfig {
    public enum FeedTrackStrategy {
        TRACK_ALL, TRACK_NONE
    }

    public enum PushPlatform {
        HUAWEI
    }
}
