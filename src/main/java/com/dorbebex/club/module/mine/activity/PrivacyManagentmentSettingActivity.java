/*
 * Shows the privacy management settings screen as a list of rows, each opening a further page or
 * dialog when tapped. initData2 looks up the nine row views by id and hands them to setOnClick,
 * and the base class then routes taps to widgetClick, which switches on the tapped view's id. The
 * permission row is the only one handled in place, through a dialog built on first use and kept in
 * a field; the other rows start activities or open a web page. The network callbacks do nothing,
 * and the lifecycle overrides only wrap the superclass calls in tracing hooks.
 */
package com.dorbebex.club.module.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.fragment_activity.ExtendBusinessExplainSettingFragmentContainerActivity;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.webs.PrivateProtocalActivity;
import com.dorbebex.club.webs.SDKInfoProtocalActivity;
import com.dorbebex.club.webs.recommend.PricacyInfomationCollectionActivity;
import com.dorbebex.club.webs.recommend.PricacyInfomationSharingActivity;
import com.dorbebex.club.webs.recommend.RecommendPrivateProtocalActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ResourceUtils;
import unnamed.NavigationUtils;
import unnamed.AccountUtil;
import unnamed.HttpResponse;
import unnamed.DialogUtils;

@NBSInstrumented
public class PrivacyManagentmentSettingActivity extends MineBaseActivity {

    public ViewGroup extendBusinessLayout;
    public ViewGroup recommendServiceLayout;
    public LinearLayout personalInfoCollectionLayout;
    public LinearLayout personalInfoSharingLayout;
    public LinearLayout thirdPartySdkLayout;
    public LinearLayout appPermissionLayout, statementGloryClubLayout, statementRecommendLayout, privacyConsultationLayout;

    public AccountUtil permissionDialog;

    /**
     * The dialog is created only while the field is null and is never cleared here, so a second
     * tap shows the same instance again.
     */
    public final void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = AccountUtil.create(this);
        }
        DialogUtils.show(permissionDialog, true);
    }

    @Override
    public void initData2() {
        // The casts assume each id names a ViewGroup or LinearLayout in the layout from
        // getLayoutId; a different view type there throws ClassCastException at this point.
        extendBusinessLayout = (ViewGroup) findViewCached(R.id.extendbusiness_setting);
        recommendServiceLayout = (ViewGroup) findViewCached(R.id.recommend_service);
        personalInfoCollectionLayout = (LinearLayout) findViewCached(R.id.personal_information_collection_list);
        personalInfoSharingLayout = (LinearLayout) findViewCached(R.id.personal_information_sharing_list);
        thirdPartySdkLayout = (LinearLayout) findViewCached(R.id.third_party_sdk_list);
        appPermissionLayout = (LinearLayout) findViewCached(R.id.application_permission_list);
        statementGloryClubLayout = (LinearLayout) findViewCached(R.id.statement_on_glory_club_and_privacy);
        statementRecommendLayout = (LinearLayout) findViewCached(R.id.statement_recommend_services_club_and_privacy);
        privacyConsultationLayout = (LinearLayout) findViewCached(R.id.privacy_consultation);
        // Only views passed here reach widgetClick, so a new case added there also needs its row
        // listed in this call.
        setOnClick(recommendServiceLayout, extendBusinessLayout, personalInfoCollectionLayout, personalInfoSharingLayout, thirdPartySdkLayout, appPermissionLayout, statementGloryClubLayout, statementRecommendLayout, privacyConsultationLayout);
    }

    @Override
    public void widgetClick(View v) {
        // Each case label must match an id registered in initData2; ids that match no case fall to
        // the empty default and are ignored.
        switch (v.getId()) {
            case R.id.extendbusiness_setting:
                ExtendBusinessExplainSettingFragmentContainerActivity.launch(this);
                break;
            case R.id.recommend_service:
                NavigationUtils.openRecommendSettings(this);
                break;
            case R.id.personal_information_collection_list:
                PricacyInfomationCollectionActivity.launch(this);
                break;
            case R.id.personal_information_sharing_list:
                PricacyInfomationSharingActivity.launch(this);
                break;
            case R.id.third_party_sdk_list:
                SDKInfoProtocalActivity.launch(this);
                break;
            case R.id.application_permission_list:
                showPermissionDialog();
                break;
            case R.id.statement_on_glory_club_and_privacy:
                PrivateProtocalActivity.launch(this);
                break;
            case R.id.statement_recommend_services_club_and_privacy:
                RecommendPrivateProtocalActivity.launch(this);
                break;
            case R.id.privacy_consultation:
                // Opens the consultation page in the in-app web activity, using a URL read from a
                // string resource and an empty string as the second argument.
                startActivity(WebActivity.createIntent(this, ResourceUtils.getString(R.string.HONOR_Feedback_Link), ""));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> httpResponse, String tag) {

    }

    @Override
    public void onRequestError(HttpResponse<String> httpResponse, String tag) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_privacymanagentment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getString(R.string.extendbusiness_privacy_managentment);
    }

    @Override
    public Toolbar createToolbar() {
        // Assigns the shared toolbar field as well as returning it, so the field and the returned
        // value refer to the same view.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass's setup falls inside the traced
        // span, which activityCreateEndIns closes afterwards.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start follow one pattern: a hook before the superclass call and an
        // end hook after it, so the measured interval covers the super call.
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop reports the state change before delegating and has no matching end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
