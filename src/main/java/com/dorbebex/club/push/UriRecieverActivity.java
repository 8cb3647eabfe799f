/*
 * Exported activity that takes incoming intents and resolves each through ExportIntentDispatcher
 * into an ExportIntentAgent. handleExportIntent then chooses one of four outcomes: start the
 * target intent directly, finish activities above the main fans screen, go through the splash
 * launcher, or do nothing. The choice depends on the export flag, whether the agent carries a
 * target intent, clear-top, fast-open, index-open, the task count, and the show-ad check. The
 * lifecycle overrides wrap each super call in NBS instrumentation calls, so timing covers the
 * framework work.
 */
package com.dorbebex.club.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.base.activity.branch.BaseExportedReceiverActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentDispatcher;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ExportBackHelper;
import unnamed.NavigationUtils;
import unnamed.Nullable;
import unnamed.UserSession;
import unnamed.NonNull;

@NBSInstrumented
public class UriRecieverActivity extends BaseExportedReceiverActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the trace, and
        // activityCreateEndIns closes it once setup is done.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window is configured only on API 29 (Q) and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ){
            UserSession.configureWindow(getWindow());

        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean handleExportedIntent(final Intent intent) {
        // A null intent, or an activity that is already destroyed, skips resolution; every path
        // returns true.
        if(!isDestroyed() && intent != null){
            boolean shouleReturn = handleExportIntent(ExportIntentDispatcher.resolveAgent(this, intent));
            if(shouleReturn){
                return true;
            }
        }
        return true;
    }

    //处理导出Activity中的跳转Intent
    public final boolean handleExportIntent(@NonNull ExportIntentAgent agent) {
        // With export disabled, every intent goes to the splash launcher carrying its full agent.
        if (ExportIntentHelper.isExportEnabled()) {
            // With no target intent, nothing is started directly. Without clear-top, the splash
            // launcher gets null. With clear-top, the stack is trimmed above the fans screen when
            // the app is started and either fast-open is set, or index-open is set with a task
            // count above 1. Every other case goes to splash with an empty agent.
            if (agent.getIntentAlias() == null) {
                if (agent.getClearTop()) {
                    if (isAppStarted()) {
                        if (agent.getFastOpen()) {
                            NavigationUtils.finishActivitiesAboveFans(this);
                        } else {
                            if (agent.getIndexOpen()) {//热启动判断
                                // A task count of 1 or less does not trim the stack; the app is
                                // restarted through splash instead.
                                if (ExportBackHelper.getTaskCount() > 1) {
                                    NavigationUtils.finishActivitiesAboveFans(this);
                                } else {
                                    ExportIntentHelper.ActivityLauncher
                                            .launchSplash(this, ExportIntentHelper.createEmptyAgent());
                                }
                            } else {
                                ExportIntentHelper.ActivityLauncher
                                        .launchSplash(this, ExportIntentHelper.createEmptyAgent());
                            }
                        }
                    } else {
                        ExportIntentHelper.ActivityLauncher
                                .launchSplash(this, ExportIntentHelper.createEmptyAgent());
                    }
                } else {
                    ExportIntentHelper.ActivityLauncher.launchSplash(this, null);
                }
            } else {
                // When a target exists and the app is started, the target is launched directly,
                // except that while getShowAd is true and isStatusBarTranslucentFor(null) is false
                // nothing is started at all.
                if (isAppStarted()) {
                    if (agent.getFastOpen()) {//快速启动
                        if (agent.getShowAd() && !isStatusBarTranslucentFor(null)) {
                            //不跳转
                        } else {
                            NavigationUtils.startIntentSafely(this, agent.getIntentAlias(), false, true);
                        }
                    } else {
                        // An index-open intent aimed at HwFansActivity is launched directly
                        // without checking the task count; other index-open intents need a task
                        // count above 1, or they go to splash.
                        if (agent.getIndexOpen() //首页启动
                                && agent.getIntentAlias() != null && agent.getIntentAlias().getComponent() != null
                                && HwFansActivity.class.getName().equals(agent.getIntentAlias().getComponent().getClassName())
                                ) {
                            if (agent.getShowAd() && !isStatusBarTranslucentFor(null)) {
                                //不跳转
                            } else {
                                NavigationUtils.startIntentSafely(this, agent.getIntentAlias(), false, true);
                            }
                        } else if (agent.getIndexOpen()) { //热启动判断
                            if (ExportBackHelper.getTaskCount() > 1) {
                                if (agent.getShowAd() && !isStatusBarTranslucentFor(null)) {
                                    //不跳转
                                } else {
                                    NavigationUtils.startIntentSafely(this,
                                            agent.getIntentAlias(), false, true);
                                }
                            } else {
                                ExportIntentHelper.ActivityLauncher.launchSplash(this, agent);
                            }
                        } else {
                            ExportIntentHelper.ActivityLauncher.launchSplash(this, agent);
                        }
                    }
                } else {
                    // When the app is not started, the splash launcher receives the full agent
                    // rather than an empty one.
                    ExportIntentHelper.ActivityLauncher.launchSplash(this, agent);
                }
            }
        } else {
            ExportIntentHelper.ActivityLauncher.launchSplash(this, agent);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override calls the instrumentation begin hook before super and the end
        // hook after it, so the measured span covers the framework call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told about the start before super.onStart, and about the stop
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit traceUnit;
}
