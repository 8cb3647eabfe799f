/*
 * Opens a full-screen medal-center screen for a member id, hosting a MineMedalFragment inside the
 * base fragment-container activity. start and createIntent put the id into the intent through the
 * base class's fillIntentSimple. parseData turns a JSON string back into a Long, which
 * createFragment passes to the fragment. initWindow and initActionBar together switch the screen
 * to immersive full screen with a black, translucent status bar and no action bar.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseFragmentContainerActivity;
import com.dorbebex.club.module.recommend.medal.MineMedalFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.LoginNavigator;
import unnamed.JsonUtils;
import unnamed.StatusBarUtils;
import unnamed.UserSession;
import unnamed.ResourceUtils;

@NBSInstrumented
public class MineMedalActivity extends BaseFragmentContainerActivity<MineMedalFragment, Long> {

    /**
     * A null context does nothing. An id of zero or below never opens the screen; it only starts
     * the login flow when the user is logged out. Example: start(ctx, 0) opens login when logged
     * out and does nothing when logged in.
     */
    public static void start(Context context, long targetMemberId) {
        if (context == null) {
            return;
        }

        if (targetMemberId <= 0) {
            boolean isLogin = UserSession.isLogin();
            if (!isLogin) {
                LoginNavigator.startLogin();
            }
            return;
        }
        context.startActivity(createIntent(context, targetMemberId));
    }

    public static Intent createIntent(Context context, long targetMemberId) {
        Intent intent = new Intent(context, MineMedalActivity.class);
        fillIntentSimple(intent, null, targetMemberId);
        // setFlags replaces all earlier flags on the intent with NEW_TASK alone, which lets
        // non-Activity contexts start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public Long parseData(String data) {
        // Decodes the JSON text into a Long; for example, "42" yields 42.
        return JsonUtils.fromJson(data, Long.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fullscreen_with_fragment;
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_background_grey);
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getString(R.string.title_medal_center);
    }

    @Override
    public MineMedalFragment createFragment(Long data) {
        // A null parse result falls back to member id 0.
        return MineMedalFragment.newInstance(data == null ? 0 : data);
    }

    @Override
    public Toolbar createToolbar() {
        return super.createToolbar();
    }

    @Override
    public void initWindow() {
        super.initWindow();
        // The layout-stable, fullscreen and immersive flags hide the status bar while keeping the
        // layout size fixed when the bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // The status bar color is set to black first, then the bar is made translucent.
        StatusBarUtils.setStatusBarColor(this, Color.BLACK, 0);
        StatusBarUtils.setTranslucentStatusBar(MineMedalActivity.this);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Hiding the action bar here as well keeps it off whichever of the two setup hooks runs
        // last.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and ends after it, and each later lifecycle hook
        // wraps its super call the same way.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
