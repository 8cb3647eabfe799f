/*
 * Hosts a discover feed fragment on a screen whose toolbar title comes from the launching intent.
 * parseIntent stores the "title" extra and getTitleText returns it, or null when the extra is
 * absent. initData2 puts a SnapShotDiscoverFragment created with "discover" into the llContent
 * container. The lifecycle overrides wrap each super call in NBS instrumentation calls that mark
 * the start and end of create, restart, resume and start, and that report start and stop to the
 * application state monitor.
 */
package com.dorbebex.club.module.photograph.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.photograph.fragment.SnapShotDiscoverFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.UserSession;

@NBSInstrumented
public class ActiveActivity extends BaseActivity {
    public String title;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        this.title = intent.getStringExtra("title");
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return com.dorbebex.club.R.layout.activity_active;
    }

    @Override
    public String getTitleText() {
        return this.title;
    }

    @Override
    public Toolbar createToolbar() {
        // The toolbar is looked up through findViewCached, stored in the inherited field and also
        // returned.
        this.toolbar = (Toolbar) findViewCached(com.dorbebex.club.R.id.toolbar);
        return this.toolbar;
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void initData2() {
        // replace removes any fragment already in llContent, so a repeat call leaves a single feed
        // fragment there.
        getSupportFragmentManager().beginTransaction().replace(com.dorbebex.club.R.id.llContent, SnapShotDiscoverFragment.newInstance("discover")).commit();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that base setup falls inside the trace, and the
        // end marker comes after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // The window setup runs only on API 29 (Android 10) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.setupWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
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
