/*
 * Settings screen of toggle switches, each backed by a stored value. initData2 reads the starting
 * states: three module flags from the extend-business preferences (true when unset),
 * user-experience statistics from BaiduStatManager, and ad tracking from AnalyticsReporter. It
 * then makes this activity the change listener, and onCheckedChanged writes each toggle back to
 * the same store. The steps switch gets only a click listener, and its layout is hidden. The back
 * icon finishes the activity.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.ui_agent.UiKitSwitch;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.AnalyticsReporter;
import unnamed.BaiduStatManager;
import unnamed.HttpResponse;
import unnamed.PrefsCache;

/**
 *    官方扩大业务说明界面
 */
@NBSInstrumented
public class ExtendBusinessExplainActivity extends MineBaseActivity
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kept as a field because widgetClick matches it by reference, not by id.
     */
    public UiKitSwitch stepsSwitch;
    public NBSTraceUnit traceUnit;


    @Override
    public void onRequestError(HttpResponse<String> response, String requestTag) {

    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String requestTag) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return com.dorbebex.club.R.layout.extendbusiness_explain_activity;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData2() {
        UiKitSwitch petalshopSwitch = (UiKitSwitch) findViewCached(com.dorbebex.club.R.id.petalshop_switch);
        // Each setChecked runs before any change listener is attached, so showing the stored
        // values does not write them back.
        petalshopSwitch.setChecked(getModuleSwitch("petal_shop_module"));

        UiKitSwitch picturemodeSwitch = (UiKitSwitch) findViewCached(com.dorbebex.club.R.id.peivatebeta_switch);
        picturemodeSwitch.setChecked(getModuleSwitch("picture_auto_module"));

        UiKitSwitch feedbackmodeSwitch = (UiKitSwitch) findViewCached(com.dorbebex.club.R.id.feedback_switch);
        feedbackmodeSwitch.setChecked(getModuleSwitch("feed_back_module"));

        UiKitSwitch userSwitch = (UiKitSwitch) findViewCached(com.dorbebex.club.R.id.userexperience_switch);
        userSwitch.setChecked(isUserExperienceEnabled());

        UiKitSwitch advertiseSwitch = (UiKitSwitch) findViewCached(com.dorbebex.club.R.id.advertising_switch);
        advertiseSwitch.setChecked(AnalyticsReporter.isAdTrackingEnabled());

        stepsSwitch = (UiKitSwitch) findViewCached(com.dorbebex.club.R.id.steps_switch);
        // This is a click listener, not a change listener, so taps go to widgetClick and not to
        // onCheckedChanged.
        stepsSwitch.setOnClickListener(this);

        setOnClick(findViewCached(com.dorbebex.club.R.id.icon_back));

        // Listeners are attached only after every switch holds its stored state.
        petalshopSwitch.setOnCheckedChangeListener(this);
        picturemodeSwitch.setOnCheckedChangeListener(this);
        feedbackmodeSwitch.setOnCheckedChangeListener(this);
        userSwitch.setOnCheckedChangeListener(this);
        advertiseSwitch.setOnCheckedChangeListener(this);

        hideStepsLayout();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The keys here must match the ones getModuleSwitch reads in initData2. Example: turning
        // the feedback switch off stores false under "feed_back_module", and the next initData2
        // shows it off. Ad tracking and user experience go to their own managers instead of the
        // preferences.
        switch (buttonView.getId()) {
            case com.dorbebex.club.R.id.advertising_switch:
                AnalyticsReporter.setAdTrackingEnabled(isChecked);
                break;
            case com.dorbebex.club.R.id.userexperience_switch:
                setUserExperienceEnabled(isChecked);
                break;
            case com.dorbebex.club.R.id.peivatebeta_switch:
                setModuleSwitch("picture_auto_module", isChecked);
                break;
            case com.dorbebex.club.R.id.feedback_switch:
                setModuleSwitch("feed_back_module", isChecked);
                break;
            case com.dorbebex.club.R.id.petalshop_switch:
                setModuleSwitch("petal_shop_module", isChecked);
                break;
        }
    }

    public final void onStepsClicked() {
    }

    public final boolean isUserExperienceEnabled() {
        return BaiduStatManager.isPermitted();
    }

    public final void hideStepsLayout() {
        // Null-checked, so a layout without this view does not fail.
        View stepsLayout = findViewCached(com.dorbebex.club.R.id.extendbusiness_explain_steps_layout);
        if (stepsLayout != null) {
            stepsLayout.setVisibility(View.GONE);
        }
    }

    public final boolean getModuleSwitch(String moduleName) {
        // Default true, so a key never written counts as on. On first use, all three module
        // switches show as checked.
        return PrefsCache.getBooleanSafe(PrefsCache.getExtendBusinessPrefs(), moduleName, true);
    }

    public final void setModuleSwitch(String moduleName, boolean isON) {
        // Writes to the same preferences object that getModuleSwitch reads.
        PrefsCache.putBoolean2(PrefsCache.getExtendBusinessPrefs(), moduleName, isON);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    public final void setUserExperienceEnabled(boolean enabled) {
        BaiduStatManager.setUserAgreement(enabled);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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

    @Override public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
    @Override
    public void widgetClick(View v) {
        // The back icon is matched by id. The steps switch is matched by identity with the field
        // set in initData2.
        if (v.getId() == com.dorbebex.club.R.id.icon_back) {
            finish();
        } else if (v == stepsSwitch) {
            onStepsClicked();
        }
    }
}
