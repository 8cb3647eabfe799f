/*
 * Collects ReportData in a list and sends it in batches through OkHttpClientUtils. A batch goes
 * out when the count reaches limitCount, on each tick of a timer every limitTime seconds, or on
 * flush. Every add and every send holds lockObject. The list is cleared right after report
 * returns, because report has already turned it into a String body.
 */
package com.hihonor.bd.accesscloud;

import android.content.Context;

import com.hihonor.bd.accesscloud.bean.ReportData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 负责缓存上报
 */
public class ReportBuffer {
    /**
     * log tag
     */
    private static final String TAG = "DAP.ReportBuffer";

    /** url */
    private String url;

    /**
     * Static, so every ReportBuffer instance shares one list, guarded by one shared
     * lock.
     */
    private static List<ReportData> list = new ArrayList<ReportData>();

    /**
     * Guards list for add, flush and the timer task, which runs on the Timer's own thread.
     */
    private static final Object lockObject = new Object();

    /**
     * Started by the constructor, so each ReportBuffer has its own timer thread.
     */
    private Timer timer = new Timer();

    // 默认定时器任务的时间间隔
    private int limitTime = 3;

    /**
     * Batch size threshold, kept between 1 and 100.
     */
    private int limitCount = 100;

    private Context mContext = null;

    /**
     * 构造函数
     */
    public ReportBuffer(
            String url, Integer limitTime, Integer limitCount, Context context) {
        if (url == null || url.length() == 0) {
            LogUtils.logW(TAG, "url is empty");
        }

        this.url = url;
        // limitTime is in seconds; null or a non-positive value falls back to 3, giving a 3000 ms
        // period.
        if (limitTime != null && limitTime > 0) {
            this.limitTime = limitTime;
        } else {
            LogUtils.logW(TAG, "ReportBuffer: limitTime == null OR limitTime <= 0. set limitTime = 3.");
            this.limitTime = 3;
        }

        // The accepted range is 1 to 100; anything else, for example 150 or 0, becomes 100.
        if (limitCount != null && limitCount > 0 && limitCount <= 100) {
            this.limitCount = limitCount;
        } else {
            LogUtils.logW(TAG, "limitCount invalid: limitCount == null OR limitCount <= 0 OR limitCount > 100. limitCount : " + limitCount + ". set limitCount = 100");
            this.limitCount = 100;
        }

        mContext = context;
        // Scheduling comes last so that the task sees the final url, limits and context.
        initReportTask();
    }

    /** 同步添加 */
    public void add(ReportData reportData) {
        synchronized (lockObject) {
            list.add(reportData);
            // With limitCount 100, the 100th add triggers a send on the caller's thread and
            // empties the list.
            if (list.size() >= limitCount) {
                // Makes sure the shared client exists before report, which otherwise returns
                // without sending.
                OkHttpClientUtils.getInstance(mContext);

                OkHttpClientUtils.report(list, url);
                list.clear();
            }
        }
    }

    /**
     * flush
     */
    public void flush() {
        synchronized (lockObject) {
            if (!list.isEmpty()) {
                OkHttpClientUtils.getInstance(mContext);
                OkHttpClientUtils.report(list, url);
                list.clear();
            }
        }
    }

    private void initReportTask() {
        // The first run is immediate, then it repeats every limitTime*1000 ms; for example,
        // limitTime 5 gives a 5000 ms period.
        timer.schedule(new EventTask(), 0, limitTime * 1000);
    }

    /**
     * Timer task that sends whatever is buffered, and does nothing when the list is empty.
     */
    public class EventTask extends TimerTask {
        @Override
        public void run() {
            synchronized (lockObject) {
                if (list != null && list.size() > 0) {
                    OkHttpClientUtils.getInstance(mContext);
                    OkHttpClientUtils.report(list, url);
                    list.clear();
                }
            }
        }
    }

}
