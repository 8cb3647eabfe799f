/*
 * Singleton front end for the HiAnalytics SDK. report builds a ReportBuilder and passes it to
 * sendOrQueue. If initialization has finished, sendOrQueue sends the event on a single-thread
 * executor; otherwise it queues the builder and starts init. init spawns a thread that runs the
 * synchronized initialize, which resolves a collect URL from the issue country, builds the SDK
 * instance and flushes the queue. The initialized flag, the pending list and analyticsInstance are
 * shared by caller threads, the init thread and the executor.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper around the HiAnalytics SDK. Reports made before the SDK is initialized are queued
 * and sent once initialization has finished.
 */
public final class HiAnalyticsTracker {
    public static final HiAnalyticsTracker instance = new HiAnalyticsTracker();

    /**
     * There is one worker thread, so events submitted after initialization are sent in submission
     * order.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * initialize sets this once it has run, whether or not it created an SDK instance. init and
     * sendOrQueue read it to choose between queuing and sending.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Guarded by synchronizing on the list itself, both when adding and when flushing.
     */
    public ArrayList<ReportBuilder> pendingReports = new ArrayList<>();
    public Context context;
    public String hnId;
    public HiAnalyticsInstance analyticsInstance;

    public HiAnalyticsTracker() {
        this.context = ConfigStore.getInstance().getContext();
    }

    public static HiAnalyticsTracker getInstance() {
        return instance;
    }

    public void sendMainTenReport2() {
        if (analyticsInstance != null) {
            LogUtil.d("Tracker", "sendMainTenReport():", true);
            analyticsInstance.onReport(1);
        }
    }

    /**
     * Initialize the tracker. This method will create a thread to do the HiAnalytics initialization.
     * The initialize method will be invoked only once.
     *
     * @param context application context
     */
    public void init(final Context context) {
        if (context == null) return;
        this.context = context;
        // This early exit only covers the finished case. Each call made while initialization is
        // still running starts another thread. Because initialize is synchronized, the first
        // thread does the work and the others return at its flag check.
        if (initialized.get()) {
            // analytics had been initialized
            return;
        }

        LogUtil.d("Tracker", "start Initialize HiAnalytics SDK.", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initialize(context);
            }
        }).start();
    }

    /**
     * Use the report to send the statistics information.
     *
     * @param context application context.
     * @param eventId report event id
     * @param category report event category
     * @param name report event name
     * @param tag report tag
     * @param label report label
     * @param extra report extra data
     */
    public void report(Context context, final int eventId, final int contentType, final String category, final String tag, final String name, final String label, final String extra) {
        String appId = HonorIdManager.getInstance(context).getHonorIdPackage();
        HiAnalyticsManager.setAppid(appId);
        // The event id is stored as its decimal string, and that string is used as the event name
        // when the event is sent directly.
        ReportBuilder reportBuilder = new ReportBuilder(context, appId, "SDK 6.0.5.006").setEventId(String.valueOf(eventId)).setCategory(tag).setCount(contentType).setName(category).setLabel(name).setTag(label).setExtra(extra);
        sendOrQueue(context, eventId, reportBuilder);
    }

    public final void sendOrQueue(Context context, final int eventId, final ReportBuilder builder) {
        // This checks the field, not the parameter. The constructor fills the field from
        // ConfigStore, and init updates it.
        if (this.context == null) {
            LogUtil.error("Tracker", "report 1 failed context is null.", true);
            return;
        }
        if (!this.initialized.get()) {
            // 未初始化完成先缓存
            queue(builder);
            init(context);
            return;
        }
        // 异步发送 HiAnalytics 上报数据
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendEvent(String.valueOf(eventId), builder.toMap());
            }
        });
    }

    /**
     * 初始化配置
     */
    public final void initAnalytics(Context context, String countryIsoExt) {
            // Both configs are built the same way from the resolved collect URL, with IMEI, UDID
            // and serial-number collection turned off. They are passed to the SDK builder's f and
            // e.
            AnalyticsConfig config = new AnalyticsConfig.Builder()
                    .setCollectUrl(countryIsoExt)
                    .setEnableImei(false)
                    .setEnableUdid(false)
                    .setEnableSn(false)
                    .build();

            AnalyticsConfig config2 = new AnalyticsConfig.Builder()
                    .setCollectUrl(countryIsoExt)
                    .setEnableImei(false)
                    .setEnableUdid(false)
                    .setEnableSn(false)
                    .build();

            analyticsInstance = new HiAnalyticsInstance.a(context)
                    .f(config)
                    .e(config2)
                    .a("honorid");
            analyticsInstance.setHansetBrandId("HONOR");
            analyticsInstance.setHandsetManufacturer("HONOR");
            analyticsInstance.setAccountBrandId("1");
            analyticsInstance.setAppBrandId("2");
            analyticsInstance.setAppid("com.hihonor.id");
    }

    public final void queue(ReportBuilder builder) {
        synchronized (pendingReports) {
            pendingReports.add(builder);
        }
    }

    public final void sendEvent(String category, LinkedHashMap<String, String> stringMap) {
        if (analyticsInstance != null) {
            analyticsInstance.onEvent(1,
                    category, stringMap);
        }
    }

    /**
     * Synchronized on the tracker, so concurrent init threads run this one at a time. The flag
     * check below makes every run after the first return at once.
     */
    public final synchronized void initialize(final Context context) {
        if (initialized.get()) {
            return;
        }
        logAppInfo(context);
        //读取国家信息
        String productRegionCode = GrsApp.getInstance().getIssueCountryCode(context);
        LogUtil.d("Tracker", "productCountry is "+productRegionCode, true);
        String countryIsoExt =CountryConfigReader.INSTANCE.getServiceUrl(context, productRegionCode, "com.dorbebex.cloud.hianalytics","ROOT");

        // With no collect URL, the tracker is still marked initialized but analyticsInstance stays
        // null. Later sendEvent calls then do nothing, and the queue is not flushed on this path.
        if (TextUtils.isEmpty(countryIsoExt)) {
            LogUtil.error("Tracker", "Initialize HiAnalytics SDK.", true);
            initialized.set(true);
        } else{
            initAnalytics(context,countryIsoExt);

            // The flag is set before flushing, so new reports go straight to the executor instead
            // of joining the list being drained.
            initialized.set(true);

            // send all pending reports
            flushPending();
        }
    }

    public final void flushPending() {
        synchronized (pendingReports) {
            if (!pendingReports.isEmpty()) {
                for (ReportBuilder builder : pendingReports) {
                    if (builder != null) {
                        LinkedHashMap<String, String> stringMap = builder.toMap();
                        // Queued reports are sent under the builder's event name, not under the
                        // eventId string that sendOrQueue uses.
                        sendEvent(builder.getEventName(), stringMap);
                    }
                }
                pendingReports.clear();
            }
        }
    }

    public final void logAppInfo(Context context) {
        String[] ids = DeviceIdProvider.getAppInfo(context);
        // Expects getAppInfo to return at least two entries. The first is kept in hnId; the second
        // is only logged.
        hnId = ids[0];
        String info = "====== HnID-" + hnId + " (" + ids[1] + ") ============================";
        LogUtil.d("Tracker", "\n============================================================\n" + info
                + "\n============================================================", true);
    }
}
