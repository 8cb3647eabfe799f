/*
 * Shows a fixed information screen from layout activity_of_sync_msg_info; it is opened through
 * startFrom, which is what the agreement link in SyncOfHonorFragment calls. initActionBar replaces
 * the default action bar content with a custom view that holds a back image and an empty title.
 * widgetClick finishes the activity when that image is clicked. The remaining lifecycle overrides
 * only add NBS tracing around the base calls.
 */
package com.dorbebex.club.module.synchronization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class SynchroMsgActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;
    public SyncOfHonorFragment fragment;

    @Override
    public void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        this.toolbar = toolbar;
        // If the action bar is null the custom view is never added and backButton stays null, so
        // no click can finish the screen through widgetClick.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home, the up arrow and the title are turned off so that only the custom view shows,
            // and the MATCH_PARENT layout params make it fill the bar.
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            LayoutInflater inflater = LayoutInflater.from(this);
            View mTitleView = inflater.inflate(R.layout.view_actionbar_custom, null);
            actionBar.setCustomView(mTitleView, params);

            // Both views are looked up in the inflated custom view, not in the activity layout.
            backButton = (ImageView) mTitleView.findViewById(R.id.noedit_break);
            titleView = (TextView) mTitleView.findViewById(R.id.noedit_title);
            titleView.setText("");
            backButton.setOnClickListener(this);
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only the custom back image is matched, by identity; any other view passed here is
        // ignored.
        if (v == backButton) {
            finish();
        }
    }



    public static void startFrom(Activity activity) {
        activity.startActivity(createIntent());
    }
    /**
     * Built on the application instance, so no caller context is needed. startFrom starts it from
     * the given activity, which must be non-null.
     */
    public static Intent createIntent() {
        return new Intent(HwFansApplication.getInstance(), SynchroMsgActivity.class);
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_of_sync_msg_info;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData2() {

    }

    public NBSTraceUnit traceUnit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS tracing calls wrap each base lifecycle call, here and in the overrides below;
        // keep super between them.
        NBSTraceEngine.startTracing(SynchroMsgActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SynchroMsgActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SynchroMsgActivity.this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SynchroMsgActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SynchroMsgActivity.this.getClass().getName());
        super.onStop();
    }
}
