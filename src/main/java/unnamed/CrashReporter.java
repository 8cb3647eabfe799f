/*
 * Turns crash reports into analytics events. Once registered with AnalyticsManager, each crash
 * JSON object is turned into a string and recorded as an "$AppOnCrash" event under the
 * "_instance_ex_tag" tag with the current time. A single shared instance is created lazily.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/*
 * Record Your Crash Info.
 */
@NBSInstrumented
public class CrashReporter implements CrashListener {
    public Context context;
    public static CrashReporter instance;

    public CrashReporter(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept, and later calls return the same instance
     * whatever context they pass. The lock is the AnalyticsManager class object.
     */
    public static CrashReporter getInstance(Context context) {
        synchronized (AnalyticsManager.class) {
            if (null == instance) {
                instance = new CrashReporter(context);
            }
            return instance;
        }
    }

    @Override
    public void onCrash(JSONObject crashInfo) {
        TrackEventTask task;
        if(crashInfo instanceof JSONObject){
        task = new TrackEventTask(context, "_instance_ex_tag","$AppOnCrash",NBSJSONObjectInstrumentation.toString((JSONObject)crashInfo),System.currentTimeMillis());
        }else
        task = new TrackEventTask(context, "_instance_ex_tag","$AppOnCrash",crashInfo.toString(),System.currentTimeMillis());
        // Runs the event task directly on the thread that reported the crash rather than handing
        // it to an executor.
        task.run();
    }

    public void register() {
        AnalyticsManager.getInstance().registerCrashListener(context, this);
    }

    public void unregister() {
        AnalyticsManager.getInstance().unregisterCrashListener();
    }
}
