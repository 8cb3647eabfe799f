/*
 * Settings screen with two switches, each mirroring a flag held by PrivacyProtocolManager:
 * remindSwitch shows isRecommendNeeded and notificationSwitch shows isUpdateRequired. initData2
 * loads both flags into the switches and registers the activity as their click listener, and
 * widgetClick sends each tap to the matching apply method. Turning a switch on while its flag is
 * off starts a protocol flow whose callback re-reads the flag, while turning it off clears the
 * flag at once; either way the switch ends up set from the stored flag rather than from the tap.
 * showCloseDialog offers a bottom confirmation dialog whose stop, cancel and back-key paths each
 * reset remindSwitch from hasPrivacyAgreed. The lifecycle overrides wrap the superclass calls with
 * tracing calls.
 */
package com.dorbebex.club.module.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.webs.recommend.RecommendUserProtocalActivity;
import com.dorbebex.ui_agent.UiKitSwitch;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ViewTextUtils;
import unnamed.PrivacyClickSpan;
import unnamed.SafeLinkMovementMethod;
import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.HttpResponse;
import unnamed.ActivityLifecycleAdapter;
import unnamed.PrivacyCallback;
import unnamed.PrivacyProtocolManager;
import unnamed.NonNull;
import unnamed.AnalyticsReporter;
import unnamed.DialogUtils;

@SuppressWarnings("AlibabaMethodTooLong")
@NBSInstrumented
public class RecommendServiceSettingActivity extends MineBaseActivity {
    public UiKitSwitch remindSwitch;//实时提醒
    public UiKitSwitch notificationSwitch;//通知设置
    @Override
    public void initData2() {
        // Both fields must be assigned before the listeners are registered, since widgetClick
        // identifies the clicked switch by reference equality with them.
        remindSwitch = findViewCached(R.id.remind_switch);
        notificationSwitch = findViewCached(R.id.notification_switch);
        //设置开关选中状态
        remindSwitch.setChecked(PrivacyProtocolManager.isRecommendNeeded());
        remindSwitch.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        notificationSwitch.setChecked(PrivacyProtocolManager.isUpdateRequired());
    }

    @SuppressWarnings("AlibabaMethodTooLong")
    @Override
    public void onRequestSuccess(HttpResponse<String> result, String tag) {
    }

    @Override
    public void onRequestError(HttpResponse<String> error, String tag) {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_service_setting;
    }

    @Override
    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_blog_details_dialog_bg);
    }

    @Override
    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_blog_details_dialog_bg);
    }

    @Override
    public void initViews() {

    }

    @SuppressWarnings("AlibabaMethodTooLong")
    @Override
    public void widgetClick(View v) {
        // The switch's checked state at click time is taken as the requested state; the apply
        // methods then reconcile it with the stored flag.
        if (v == remindSwitch) {
            boolean isCheck = remindSwitch.isChecked();
            applyRemindSwitch(isCheck);
        } else if (v == notificationSwitch) {
            boolean isCheck = notificationSwitch.isChecked();
            applyNotificationSwitch(isCheck);
        }
    }
    /**
     * Four cases by requested state and stored flag: on while off starts the protocol flow, off
     * while on clears the flag and resyncs, and on while on or off while off change nothing. For
     * example, tapping on with isRecommendNeeded false leaves the switch checked until onComplete
     * resets it from the flag, so it flips back off if the flag is still false then.
     */
    public final void applyRemindSwitch(boolean isCheck) {
        boolean dataBaseUpdate = PrivacyProtocolManager.isRecommendNeeded();
        if (isCheck) {
            if (!dataBaseUpdate) {
                // The callback runs when the protocol flow finishes and re-reads the flag for both
                // the switch and ad tracking, since the flow may have changed it.
                PrivacyProtocolManager.ensureProtocol(this, new PrivacyCallback.Listener() {
                    @Override
                    public void onComplete() {
                        remindSwitch.setChecked(PrivacyProtocolManager.isRecommendNeeded());
                        AnalyticsReporter.setAdTrackingEnabled(PrivacyProtocolManager.isRecommendNeeded());
                    }
                });
            }
        } else {
            if (dataBaseUpdate) {
                // Turning off clears the flag directly, with no protocol or confirmation step,
                // then shows the stored value.
                PrivacyProtocolManager.updateRecommendNeeded(false);
                remindSwitch.setChecked(PrivacyProtocolManager.isRecommendNeeded());
            }
        }
        // This runs on every tap, including when the protocol is still pending or is declined. Ad
        // tracking follows the stored flag, not the tapped state.
        AnalyticsReporter.setAdTrackingEnabled(PrivacyProtocolManager.isRecommendNeeded());
    }
    /**
     * Same four-case pattern as applyRemindSwitch, but against isUpdateRequired and with no
     * ad-tracking update; a tap that already matches the stored flag changes nothing.
     */
    public final void applyNotificationSwitch(boolean isCheck) {
        //更新提醒标志
        boolean dataSelected = PrivacyProtocolManager.isUpdateRequired();
        if (isCheck) {
            //判断是否已经同意用户协议
            if (!dataSelected) {
                //用户第一次点击开，先弹窗协议再决定是否打开开关
                PrivacyProtocolManager.verifyProtocolWithDialog(this, new PrivacyCallback.Listener() {
                    @Override
                    public void onComplete() {
                        // Until this callback runs the switch shows the requested state; here it
                        // is replaced by the stored flag.
                        notificationSwitch.setChecked(PrivacyProtocolManager.isUpdateRequired());
                    }
                });
            }
        } else {
            if (dataSelected) {
                // The write goes through updateRecommendAgreed while the state is read back from
                // isUpdateRequired, so the switch then shows whatever that getter now returns.
                PrivacyProtocolManager.updateRecommendAgreed(false);
                notificationSwitch.setChecked(PrivacyProtocolManager.isUpdateRequired());
            }
        }
    }

    /**
     * Builds a bottom-anchored confirmation dialog for stopping the personalised service. The stop
     * button clears the flag via updateRecommend(false); the cancel button and a back-key cancel
     * leave it alone. Each of these three paths sets remindSwitch from hasPrivacyAgreed and
     * dismisses the dialog.
     */
    public final void showCloseDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.close_recommend_service_setting_dialog, null);
        TextView tv = view.findViewById(R.id.stop_content);
        TextView stop = view.findViewById(R.id.stop_tv);
        TextView cancel = view.findViewById(R.id.cancel_tv);

        builder.setView(view);
        Dialog dialog = builder.create();
        registerActivityCallback(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                // 防止界面已经销毁，弹窗消失报错
                dialog.setOnCancelListener(null);
                DialogUtils.dismissDialog(dialog, true);
            }
        });
        // Outside touches do not cancel, so only the back key reaches the cancel listener set
        // further down.
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog, true);
        // Window attributes are adjusted after the dialog is shown: bottom gravity, an x offset of
        // 10 px, a y offset of 16 dp converted to pixels, and a 0.6 dim behind it.
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.x = 10;
        layoutParams.y = DensityUtils.dpToPx(16.0F);
        layoutParams.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(layoutParams);
        //取消关闭
        cancel.setOnClickListener(v -> {
            remindSwitch.setChecked(PrivacyProtocolManager.hasPrivacyAgreed());
            DialogUtils.dismissDialog(dialog, true);
        });

        String service = ResourceUtils.getString(R.string.recommend_service);
        String content = ResourceUtils.formatString(R.string.close_recommend_service_prompt, service);

        SpannableString spannable = new SpannableString(content);
        //设置点击事件
        ViewTextUtils.setSpanAfterIndex(spannable, content, 0, service, new PrivacyClickSpan(getApplicationContext(), new PrivacyClickSpan.OnSpanClickListener() {
            @Override
            public void onSpanClick() {
                RecommendUserProtocalActivity.start(RecommendServiceSettingActivity.this);
            }
        }));
        tv.setText(spannable);
        // A link movement method lets touches on the text reach the clickable span.
        tv.setMovementMethod(new SafeLinkMovementMethod());
        stop.setOnClickListener(v -> {
            //停止接收个性化服务
            PrivacyProtocolManager.updateRecommend(false);
            remindSwitch.setChecked(PrivacyProtocolManager.hasPrivacyAgreed());
            DialogUtils.dismissDialog(dialog, true);
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // The flag is untouched here, so the switch is reset from the stored agreement
                // state.
                remindSwitch.setChecked(PrivacyProtocolManager.hasPrivacyAgreed());
                DialogUtils.dismissDialog(dialog, true);
            }
        });
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getString(R.string.recommended_services);
    }

    @Override
    public Toolbar createToolbar() {
        toolbar = findViewCached(R.id.toolbar);
        return toolbar;
    }

    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so creation falls inside the trace; each lifecycle
        // override below likewise brackets its superclass call with instrumentation calls.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        }
}
