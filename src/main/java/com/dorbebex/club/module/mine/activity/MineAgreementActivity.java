/*
 * Shows the privacy and agreement prompt with a push-notification checkbox, and records the user's
 * choice in SPStorage before closing. onCreate first clears the protocols flag, and the start and
 * cancel buttons both set it back to true. The two buttons differ in the login flag, and only the
 * start button writes the checkbox state to PushTokenManager. setupPrivacyText fills a format
 * string with nine resource strings, bolds the first five and turns the last four into tappable
 * links, searching for each piece after the previous one. The NBS calls wrap the lifecycle and
 * click methods with tracing hooks.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ViewTextUtils;
import unnamed.PrivacyClickSpan;
import unnamed.SafeLinkMovementMethod;
import unnamed.ResourceUtils;
import unnamed.AccountUtil;
import unnamed.PrivacyLinkConfig;
import unnamed.PushTokenManager;
import unnamed.NavigationUtils;

@NBSInstrumented
public class MineAgreementActivity extends BaseActivity {

    public TextView protocolStartNextTView;
    public TextView cancelTView;
    public TextView tipTv;
    /**
     * Pre-checked from the current push state, so accepting without touching it keeps push as it
     * was.
     */
    public CheckBox agreeCheck;
    public NBSTraceUnit traceUnit;

    @Override
    public void initData2() {
        // initViews passes tipTv to setupPrivacyText, so this method has to have run before it or
        // tipTv is still null there.
        protocolStartNextTView = (TextView) findViewCached(R.id.start_tv);
        cancelTView = (TextView) findViewCached(R.id.cancel_tv);
        tipTv = (TextView) findViewCached(R.id.guide_privacy_tv_start7);
        agreeCheck = (CheckBox) findViewCached(R.id.agreement_checkbox);
        agreeCheck.setChecked(PushTokenManager.isPushOn());
        protocolStartNextTView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(
                    View v) {
                // Enter and exit calls bracket the click body for tracing; keep them paired around
                // any new code.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An unchecked box sends false, so accepting can also turn push off.
                PushTokenManager.updatePushSwitch(agreeCheck.isChecked());
                finish();
                // Accepting hides the prompt from now on, allows login and marks the protocols as
                // handled.
                SPStorage.getInstance().setIsShowProtocols(false);

                SPStorage.getInstance().setIsCanLogin(true);
                SPStorage.getInstance().setProtocols(true);
                NBSActionInstrumentation.onClickEventExit();


            }
        });

        cancelTView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // Declining disables login but still marks the protocols as handled;
                // isShowProtocols and the push switch are left untouched.
                SPStorage.getInstance().setIsCanLogin(false);
                SPStorage.getInstance().setProtocols(true);
                finish();
                NBSActionInstrumentation.onClickEventExit();

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        // Reset on every creation, and only the two buttons set it back to true, so leaving by the
        // back key (onKeyDown just defers to the base class) leaves it false.
        SPStorage.getInstance().setProtocols(false);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_user_agreement_layout;
    }

    @Override
    public void initViews() {
        setupPrivacyText(tipTv);
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end hooks sit on either side of the super call so tracing covers the base
        // restart.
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

    public final String getResString(Context mContext, int resId) {
        Resources resources = mContext.getResources();
        String str = resources.getString(resId);
        if (str.contains("\"")) {
            str.replaceAll(str, "");
        }
        return str;
    }

    /**
     * Pass-through to ViewTextUtils.setSpanAfterIndex; setupPrivacyText feeds the returned value
     * back in as the start of the next search.
     */
    public final int applySpan(SpannableString spannable, String description, int index, String target, Object span) {
        return ViewTextUtils.setSpanAfterIndex(spannable, description, index, target, span);
    }

    public final void setupPrivacyText(TextView tipTv) {
        String permissionOne = ResourceUtils.getString(R.string.msg_permission_net);
        String permissionTwo = ResourceUtils.getString(R.string.msg_permission_net_info);
        String permissionThree = ResourceUtils.getString(R.string.msg_permission_cammera_and_save);
        String permissionFour = ResourceUtils.getString(R.string.msg_permission_account_pic_video_applist);
        String permissionFive = ResourceUtils.getString(R.string.guide_privacy_online_community);
        String permissionSix = ResourceUtils.getString(R.string.guide_privacy_extend_business);
        String permissionSeven = ResourceUtils.getString(R.string.guide_privacy_huafen_agreement);
        String permissionEight = ResourceUtils.getString(R.string.msg_permission_use_infomation);
        String permissionNine = ResourceUtils.getString(R.string.guide_privacy_end_huawei_article);
        // The nine pieces are substituted into the format string, so each one also appears
        // verbatim in tipContent, where the spans look for it.
        String tipContent = ResourceUtils.getFormattedString(R.string.guide_privacy_tip_start2, permissionOne,
                permissionTwo, permissionThree, permissionFour, permissionFive, permissionSix, permissionSeven,
                permissionEight, permissionNine);
        // Plain text is set first so the view still shows the message if span placement below
        // throws.
        tipTv.setText(tipContent);
        // An IndexOutOfBoundsException from span placement is swallowed, leaving the plain text
        // set above on screen.
        try {
            SpannableString ss = new SpannableString(tipContent);
            // Each call searches from the position the previous call returned, so the targets must
            // occur in tipContent in this order; a piece placed earlier in the format string would
            // be searched past.
            int index = 0;
            index = applySpan(ss, tipContent, index, permissionOne, new StyleSpan(Typeface.BOLD));
            index = applySpan(ss, tipContent, index, permissionTwo,  new StyleSpan(Typeface.BOLD));
            index = applySpan(ss, tipContent, index, permissionThree,  new StyleSpan(Typeface.BOLD));
            index = applySpan(ss, tipContent, index, permissionFour, new StyleSpan(Typeface.BOLD));
            index = applySpan(ss, tipContent, index, permissionFive, new StyleSpan(Typeface.BOLD));
            PrivacyLinkConfig linkConfig = new PrivacyLinkConfig(this);
            index = applySpan(ss, tipContent, index, permissionSix,
                    new PrivacyClickSpan(this, linkConfig.extendBusinessListener));
            index = applySpan(ss, tipContent, index, permissionSeven,
                    new PrivacyClickSpan(this, linkConfig.userAgreementListener));
            // Built here but applied only after the eighth piece, which keeps the order of
            // application the same as the order in the text.
            PrivacyClickSpan articleClick = new PrivacyClickSpan(this, linkConfig.privacyPolicyListener);
            index = applySpan(ss, tipContent, index,
                    permissionEight, new PrivacyClickSpan(this, new PrivacyClickSpan.OnSpanClickListener() {

                        @Override
                        public void onSpanClick() {
                            openAccountPage();
                        }
                    }));
            index = applySpan(ss, tipContent, index, permissionNine, articleClick);
            tipTv.setText(ss);
            // Without a link movement method the click spans would not respond to taps.
            tipTv.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    private void openAccountPage() {
        // Target of the eighth piece's link; the URL is fetched from AccountUtil at tap time.
        NavigationUtils.openUrlWithFlag(this, AccountUtil.getAccountPageUrl(this), true);
    }

}
