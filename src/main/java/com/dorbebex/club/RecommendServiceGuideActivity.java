/*
 * Shows a guide screen whose text body is built from one formatted string resource filled with
 * four string parts; two parts are made bold and two become clickable spans that open the
 * user-agreement and privacy screens. initData2 wires the cancel and start views to this activity
 * and builds that text. widgetClick records the user's choice through PrivacyProtocolManager, then
 * launches the main app screen with the agent extra copied from the incoming intent, and finishes.
 * The lifecycle overrides wrap each super call with tracing-agent begin and end calls.
 */
package com.dorbebex.club;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentHelper;
import com.dorbebex.club.webs.recommend.RecommendPrivateProtocalActivity;
import com.dorbebex.club.webs.recommend.RecommendUserProtocalActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.PrivacyClickSpan;
import unnamed.PrivacyProtocolManager;
import unnamed.ResourceUtils;
import unnamed.SafeLinkMovementMethod;
import unnamed.StringUtils;

@NBSInstrumented
public class RecommendServiceGuideActivity extends BaseActivity {

    @Override
    public void initData2() {
        // Both buttons use this activity as click listener, so their clicks end up in widgetClick.
        final TextView cancelTv = (TextView) findViewCached(R.id.cancel_tv);
        final TextView startTv = (TextView) findViewCached(R.id.start_tv);
        cancelTv.setOnClickListener(this);
        startTv.setOnClickListener(this);
        setupServiceText((TextView) findViewCached(R.id.recommend_service_tv_content));
    }

    @Override
    public void initViews() {

    }

    // Applies spanStyle to the first occurrence of span inside mainText
    public final void applySpan(SpannableString spannableString, String mainText,
                                String span, Object spanStyle) {
        if (StringUtils.isNullOrEmpty(span)) {
            return;
        }
        // If span is not inside mainText, indexOf gives -1 and setSpan throws
        // IndexOutOfBoundsException; setupServiceText catches that and keeps the plain text.
        int start = mainText.indexOf(span);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range take the style,
        // but text inserted at its end does not.
        spannableString.setSpan(spanStyle, start, start + span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * The plain text is set first, so the view still shows the full message if any span step
     * fails; the spanned version replaces it only when all four spans are applied.
     */
    public final void setupServiceText(TextView textview) {
        final String major = ResourceUtils.getString(R.string.protocal_of_honor_recommend_newversion);
        final String majorContent2 = ResourceUtils.getString(R.string.guide_recommend_service_tip2);
        final String majorContent4 = ResourceUtils.getString(R.string.guide_recommend_service_tip4);
        final String majorContent5 = ResourceUtils.getString(R.string.guide_recommend_service_tip5);
        // The four parts are substituted into the format resource in this order, so each one
        // should appear verbatim in text for applySpan to find it.
        final String text = ResourceUtils.getString(R.string.guide_recommend_service2, major, majorContent2, majorContent4, majorContent5);
        textview.setText(text);
        try {
            SpannableString mSpannableString = new SpannableString(text);
            applySpan(mSpannableString, text, major, new StyleSpan(Typeface.BOLD));
            applySpan(mSpannableString, text, majorContent2, new StyleSpan(Typeface.BOLD));
            // Each part is styled only at its first occurrence; if two parts were the same string,
            // both spans would cover the same range.
            applySpan(mSpannableString, text, majorContent4,
                    new PrivacyClickSpan(this, new PrivacyClickSpan.SpanClickListener() {
                        @Override
                        public void onClick() {
                            RecommendUserProtocalActivity.launch(RecommendServiceGuideActivity.this);
                        }
                    }));
            applySpan(mSpannableString, text, majorContent5,
                    new PrivacyClickSpan(this, new PrivacyClickSpan.SpanClickListener() {
                        @Override
                        public void onClick() {
                            RecommendPrivateProtocalActivity.launch(RecommendServiceGuideActivity.this);
                        }
                    }));
            // The link movement method is needed so that taps on the PrivacyClickSpan ranges reach
            // their onClick handlers.
            textview.setText(mSpannableString);
            textview.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_service_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        // Only cancel and start change a setting: cancel turns recommendations off, start resets
        // the privacy state. A click from any other view id still runs the launch and finish
        // below.
        switch (v.getId()) {
            case R.id.cancel_tv:
                PrivacyProtocolManager.updateRecommend(false);
                break;
            case R.id.start_tv:
                PrivacyProtocolManager.resetPrivacy();
                break;
        }
        // The agent extra is read from the intent that opened this guide and handed on to the
        // launched screen.
        ExportIntentHelper.ActivityLauncher.launchHwFans(RecommendServiceGuideActivity.this,
                ExportIntentHelper.getAgentExtra(getIntent()));
        finish();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the tracing agent also times the base class's
        // setup.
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
    public void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
