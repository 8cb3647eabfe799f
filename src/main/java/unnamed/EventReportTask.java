/*
 * Task whose run method loads cached and anomaly event records for a tag, combines them through
 * CacheMerger, and then sends them. When everything is reported, all events go to ReportManager,
 * with one send per configured key. Otherwise only the tag's own event lists are passed to
 * EventReporter. After a successful pass it notifies ConfigHelper.afterReport and saves the
 * current time together with sendMode.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回传数据任务
 */
public final class EventReportTask implements ReportTask {

    public Context context;

    public String tag;

    public String eventType;
    public String appId;
    /**
     * run sets this to 1 only when ConfigHelper.shouldReportAll() is true; whatever value it holds
     * is saved with the current time at the end of run.
     */
    public int sendMode = -1;

    public EventReportTask(Context context, String tag, String eventType, String appId) {
        this.context = context;
        this.tag = tag;
        this.eventType = eventType;
        this.appId = appId;
    }

    @Override
    public void run() {
        HaLog.info("HianalyticsSDK", "run report.TAG : %s,TYPE: %s", new Object[]{this.tag, this.eventType});
        String tagType = this.tag;
        // Chooses between sending everything through ReportManager and reporting only tagType's
        // events. It stays true when tag and eventType are both empty.
        boolean isReport = true;
        if (ConfigHelper.shouldReportAll()) {
            isReport = true;
            this.sendMode = 1;
        } else if (!TextUtils.isEmpty(this.eventType) || !TextUtils.isEmpty(this.tag)) {
            // A non-default tag paired with "allType" is rejected before any cache is loaded.
            if (!"_default_config_tag".equals(this.tag) && "allType".equals(this.eventType)) {
                HaLog.warn("EventReportTask", "eventType UnKnown,Stop Report!");
                return;
            }

            isReport = false;
            // Cache key example: tag "t1" with eventType "oper" gives "t1-oper". The default tag
            // keeps the bare tag as the key.
            if (!"_default_config_tag".equals(this.tag) && !"allType".equals(this.eventType)) {
                tagType = tagType + "-" + this.eventType;
            }
        }

        Map<String, Map<String, List<EventItem>>> cachedEvents = ReportCache.load(this.context, tagType, isReport);
        Map<String, Map<String, List<EventItem>>> anomalyEvents = AnomalyCache.load(this.context, tagType, isReport);
        // If either load returns null, the run ends before afterReport and the timing save.
        if (cachedEvents == null || anomalyEvents == null) {
            HaLog.error("HianalyticsSDK", "Unknown anomaly,data error!");
            return;
        }


        if (cachedEvents.size() == 0 && anomalyEvents.size() == 0) {
            HaLog.error("HianalyticsSDK", "Unknown anomaly,No data send!");
            return;
        }

        // The merge is assumed to fold cachedEvents into anomalyEvents, since only anomalyEvents is
        // sent afterwards.
        CacheMerger.merge(cachedEvents, anomalyEvents);
        if (isReport) {
            Map<String, String> c = ConfigHelper.parseParams(ConfigHelper.getValue("common_nc"));
            ReportManager.getInstance().addEvents(anomalyEvents, this.appId);
            // Events are added once, then each key from AppSettings.getKeys() is sent with the
            // same parameters parsed from "common_nc".
            for (String key : AppSettings.getKeys()) {
                ReportManager.getInstance().send(key, c);
            }
        } else {
            // Only the map stored under tagType is read; each inner list is reported with that
            // same tagType.
            Map<String, List<EventItem>> tagEvents = anomalyEvents.get(tagType);
            if (tagEvents != null) {
                for (Map.Entry<String, List<EventItem>> entry : tagEvents.entrySet()) {
                    reportEvents(tagType, entry.getValue());
                }
            }
        }
        // Reached only when data was found; every early return skips both of these calls.
        ConfigHelper.afterReport(tagType, isReport);
        CacheManager2.getInstance(this.context).save(ClockSource.currentTime(), this.sendMode);
    }

    public final void reportEvents(String tagType, List<EventItem> list) {
        // Null or empty lists return early, so no EventReporter is built without events.
        if (list == null || list.size() <= 0) {
            return;
        }
        EventItem[] eventItemArr = new EventItem[list.size()];
        new EventReporter(this.context, tagType, (EventItem[]) list.toArray(eventItemArr), this.appId, "", new HashMap()).report();
    }
}
