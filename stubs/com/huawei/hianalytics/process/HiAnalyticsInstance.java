// Stand-in for the maker's analytics SDK: an analytics service; it queues events and drops them when reported, as there is no analytics server here.
package com.huawei.hianalytics.process;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builder ignores context, configs and tag; each create() gives a new instance with its own queue,
 * and onResume/onPause are empty.
 */
public class HiAnalyticsInstance {
    private final List<String> pending = new ArrayList<>();

    private HiAnalyticsInstance() {
    }

    public synchronized void onEvent(Context context, String eventId, String eventInfo) {
        pending.add(eventId + ":" + eventInfo);
    }

    public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        pending.add(type + ":" + eventId + ":" + data);
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public synchronized void onReport(int type) {
        pending.clear();
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            return this;
        }

        public Builder setDiffConf(HiAnalyticsConfig config) {
            return this;
        }

        public HiAnalyticsInstance create(String tag) {
            return new HiAnalyticsInstance();
        }
    }
}
