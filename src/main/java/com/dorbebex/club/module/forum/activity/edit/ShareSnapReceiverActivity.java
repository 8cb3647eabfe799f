/*
 * Receives an exported intent and sends it on, either through the splash screen or straight to the
 * agent's target intent. handleExportedIntent builds an ExportIntentAgent with its third argument
 * true. It calls startActivity with the target when export is enabled globally, more than one
 * entry is on the back stack and the agent's index-open flag is set; this class's own
 * isExportEnabled() is not checked. A show-ad flag with isStatusBarTranslucent() false returns
 * RESULT_CANCELED instead. Every other case with a valid agent goes through launchSplash.
 */
package com.dorbebex.club.module.forum.activity.edit;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorbebex.club.base.activity.branch.BaseExportedReceiverActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ExportBackHelper;
import unnamed.UserSession;

@NBSInstrumented
public class ShareSnapReceiverActivity extends BaseExportedReceiverActivity {
    public NBSTraceUnit _nbs_trace;

    public ShareSnapReceiverActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class's setup is timed, and it ends
        // after the window adjustment.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.adjustWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean handleExportedIntent(Intent intent) {
        // A destroyed activity or a null intent returns true, which counts as handled and makes no
        // launch.
        if (isDestroyed()) {
            return true;
        }
        if (null == intent) {
            return true;
        }

        // A null agent or a null target intent returns false, so nothing is launched and the
        // caller sees the intent as unhandled.
        ExportIntentAgent agent = ExportIntentHelper.createAgent(this, intent, true);
        if (null == agent) {
            return false;
        }
        if (null == agent.getIntentAlias()) {
            return false;
        }

        final boolean exportEnabled = ExportIntentHelper.isExportEnabled();
        if (exportEnabled) {
            // With one or no entries on the back stack, the splash path is taken even when export
            // is enabled.
            if (ExportBackHelper.getStackSize() > 1) {
                if (!agent.getIndexOpen()) {
                    ExportIntentHelper.ActivityLauncher
                            .launchSplash(this, agent);
                } else {
                    // With the ad flag set and isStatusBarTranslucent() false, only
                    // RESULT_CANCELED is set and nothing is launched.
                    if (agent.getShowAd() && !isStatusBarTranslucent()) {
                        setActivityResult(RESULT_CANCELED);
                    } else {
                        startActivity(agent.getIntentAlias());
                    }
                }
            } else {
                ExportIntentHelper.ActivityLauncher
                        .launchSplash(this, agent);
            }
        } else {
            ExportIntentHelper.ActivityLauncher
                    .launchSplash(this, agent);
        }

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Lifecycle overrides place tracing hooks around the super call; onStop only records the
        // stop before delegating.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
