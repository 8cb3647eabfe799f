/*
 * Runs the launch screen. Each time it resumes, it either shows a privacy-consent panel inflated
 * from a ViewStub, or, once consent exists, picks one of two routes: a short timer to the main
 * screen, or a request for a start-up ad. An ad response is compared with the ad cached in shared
 * preferences, and only a new or changed image is loaded through AdImageTarget. The timers, the
 * skip button, ad close and image failure all end in enterMainScreen, which acts only while
 * resumed and not finishing. The fields resumed, destroyed, userLeftApp and adsBean carry state
 * between lifecycle callbacks and network callbacks.
 */
package com.dorbebex.club;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.activity.branch.BaseStatisticsActivity;
import com.dorbebex.club.bean.AdsBean;
import com.dorbebex.club.bean.LotteryBgBean;
import com.dorbebex.club.module.circle.bean.CheckManagerBean;
import com.dorbebex.club.module.mine.activity.AnnivarsaryWebActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.JsonCallback;
import unnamed.BaiduStatManager;
import unnamed.PrivacyClickSpan;
import unnamed.SafeLinkMovementMethod;
import unnamed.ResourceUtils;
import unnamed.ActivityStateUtils;
import unnamed.ApiUrlBuilder;
import unnamed.TabStateStore;
import unnamed.NavigationUtils;
import unnamed.AccountUtil;
import unnamed.DensityUtils;
import unnamed.AgreementHelper;
import unnamed.PermissionUtils;
import unnamed.HttpResponse;
import unnamed.DateUtil;
import unnamed.ActivityLifecycleAdapter;
import unnamed.ImageLoadUtils;
import unnamed.AdConfig;
import unnamed.FileUtils;
import unnamed.GetRequestBuilder;
import unnamed.PrivacyGate;
import unnamed.PrefsCache;
import unnamed.StringUtils;
import unnamed.ForumRequests;
import unnamed.PrivacyProtocolManager;
import unnamed.AnalyticsUtils;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.PrivacyLinkConfig;
import unnamed.FoldDeviceUtils;
import unnamed.PushTokenManager;
import unnamed.OaidHelper;
import unnamed.UrlUtils;
import unnamed.ScreenUtils;
import unnamed.AnalyticsReporter;
import unnamed.RequestFactory;
import unnamed.DrawableImageTarget;
import unnamed.DialogUtils;

@NBSInstrumented
public class SplashActivity extends BaseStatisticsActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    public TextView copyrightTextView;
    public TextView cancelTextView;

    public String className = this.getClass().getSimpleName();

    /**
     * Set true in onResume and false in onPause. enterMainScreen returns at once while it is
     * false, so a delayed runnable that fires while paused does nothing.
     */
    public boolean resumed = false;
    /**
     * Starts true and is cleared in onCreate, then set again in onDestroy. The ad response handler
     * returns early when it is true, so no image load starts for a destroyed screen.
     */
    public boolean destroyed = true;
    /**
     * Set by onUserLeaveHint and read once in the next onResume. There it skips the ad request in
     * favour of the one-second timer, and is then reset to false.
     */
    public boolean userLeftApp = false;
    /**
     * Starts as an empty AdsBean and is replaced by every successful ad response. The image click
     * handler and the load-display report read it, and AdImageTarget writes it to preferences once
     * the image is shown.
     */
    public AdsBean adsBean = new AdsBean();

    public RelativeLayout splashLayout;
    public RelativeLayout privacyLayout;

    public CheckBox agreementCheckBox;
    public TextView agreeTextView;
    public TextView privacyTextView;

    public ViewStub privacyStub;
    public ImageView splashImage;

    public View adsLayout;
    public TextView skipAdsView;

    /**
     * Recomputed on every resume from PrivacyGate.isAgreed(), so the consent panel shows again on
     * each resume until agreement is recorded.
     */
    public boolean needsAgreement = false;



    /**
     * 是否已经请求过通知权限
     */
    public boolean notificationPermissionAsked = false;
    /**
     * Supplies the reminder string and request code used by PermissionUtils. Only toGetPermission
     * adds behaviour: it forwards the requested permissions to requestRuntimePermissions with code
     * 8007. The other overrides only call super.
     */
    public final PermissionUtils.PermissionCallbackBuilder permissionHelper = new PermissionUtils.PermissionCallbackBuilder<>().setDelegate(new PermissionUtils.PermissionCallback() {

        @Override
        public int getRemindMsgResid() {
            return R.string.required_permission_tips;
        }

        public int getPermissionRequestCode() {
            return 8007;
        }

        @Override
        public void onPermissionGetted() {
            super.onPermissionGetted();
        }

        @Override
        public void onPermissionRefused() {
            super.onPermissionRefused();
        }

        @Override
        public void toGetPermission(String... permissions) {
            super.toGetPermission(permissions);
            PermissionUtils.requestRuntimePermissions(SplashActivity.this, getPermissionRequestCode(), permissions);
        }

        @Override
        public void onPermissionUnGettedByRequestResult(Activity activity, String[] permissions) {
            super.onPermissionUnGettedByRequestResult(activity, permissions);
        }
    });

    /**
     * Applies the window style first, on Android Q and above only, then the status bar, then the
     * navigation bar colour from getNavigationBarColor. It is called from onCreate and again from
     * onResume, so the styling is reapplied each time the screen comes back.
     */
    public final void applySystemBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        ScreenUtils.setStatusBar(this);
        getWindow().setNavigationBarColor(getNavigationBarColor());
    }

    /**
     * Looks up nine resource strings and formats them into the consent template. It then styles
     * each piece in turn: the first five are made bold, and the last four become clickable links.
     */
    public final void setupPrivacyText(TextView textView) {
        String group;
        String switch_space;
        String switch_color_index;
        String tips_wav;
        String permission_rational;
        String version_check_fail_rename_file;
        String net;
        String cammera_and_save;
        String account_getpic;

        group = ResourceUtils.getString(R.string.msg_permission_net);
        switch_space = ResourceUtils.getString(R.string.msg_permission_net_info);
        switch_color_index = ResourceUtils.getString(R.string.msg_permission_cammera_and_save);
        tips_wav = ResourceUtils.getString(R.string.msg_permission_account_pic_video_applist);
        permission_rational = ResourceUtils.getString(R.string.guide_privacy_online_community);
        version_check_fail_rename_file = ResourceUtils.getString(R.string.guide_privacy_extend_business);
        net = ResourceUtils.getString(R.string.guide_privacy_huafen_agreement);
        cammera_and_save = ResourceUtils.getString(R.string.msg_permission_use_infomation);
        account_getpic = ResourceUtils.getString(R.string.guide_privacy_end_huawei_article);

        String string = ResourceUtils.getFormattedString(R.string.guide_privacy_tip_start2,
                group,
                switch_space,
                switch_color_index,
                tips_wav,
                permission_rational,
                version_check_fail_rename_file,
                net,
                cammera_and_save,
                account_getpic);
        // Plain text is set before any span work. If span placement throws, the catch below keeps
        // this unstyled but complete text on screen.
        textView.setText(string);

        try {
            SpannableString spannableString = new SpannableString(string);

            // The index is threaded through the calls: each applyClickSpan receives what the
            // previous one returned. The pieces are therefore handled strictly in the order
            // written here.
            int start = 0;
            start = applyClickSpan(spannableString, string, start, group, new StyleSpan(Typeface.BOLD));
            start = applyClickSpan(spannableString, string, start, switch_space, new StyleSpan(Typeface.BOLD));
            start = applyClickSpan(spannableString, string, start, switch_color_index, new StyleSpan(Typeface.BOLD));
            start = applyClickSpan(spannableString, string, start, tips_wav, new StyleSpan(Typeface.BOLD));
            start = applyClickSpan(spannableString, string, start, permission_rational, new StyleSpan(Typeface.BOLD));

            // Provides the shared click listeners for the extended-business, user-agreement and
            // privacy-policy links.
            PrivacyLinkConfig privacyLink = new PrivacyLinkConfig(SplashActivity.this);

            start = applyClickSpan(spannableString, string, start, version_check_fail_rename_file, new PrivacyClickSpan(this, privacyLink.extendBusinessListener));
            start = applyClickSpan(spannableString, string, start, net, new PrivacyClickSpan(this, privacyLink.userAgreementListener));
            // This piece does not use a shared listener. It opens the dialog from
            // recordPrivacyConsent instead.
            start = applyClickSpan(spannableString, string, start, cammera_and_save, new PrivacyClickSpan(this, new PrivacyClickSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick() {
                    recordPrivacyConsent();
                }
            }));
            start = applyClickSpan(spannableString, string, start, account_getpic, new PrivacyClickSpan(this, privacyLink.privacyPolicyListener));
            // The spanned text replaces the plain text. A movement method must be set on the
            // TextView for clickable spans to receive taps.
            textView.setText(spannableString);
            textView.setMovementMethod(new SafeLinkMovementMethod());
        } catch (IndexOutOfBoundsException ignored) {
        }
    }
    /**
     * Builds a dialog with AccountUtil.createDialog and shows it through DialogUtils, passing true
     * as the flag.
     */
    public final void recordPrivacyConsent(){
        DialogUtils.show(AccountUtil.createDialog(this),true);
    }
    /**
     * Hides the splash layout and inflates the privacy stub only while privacyLayout is still
     * null. A ViewStub can be inflated only once, and later resumes reuse the views and listeners
     * bound here.
     */
    public final void inflatePrivacyLayout() {
        if (splashLayout != null) {
            splashLayout.setVisibility(View.GONE);
        }
        if (privacyStub == null) {
            return;
        }
        if (privacyLayout == null) {
            privacyLayout = (RelativeLayout) privacyStub.inflate();

            agreeTextView = privacyLayout.findViewById(R.id.start_tv);
            agreementCheckBox = (CheckBox) privacyLayout.findViewById(R.id.agreement_checkbox);
            privacyTextView = (TextView) privacyLayout.findViewById(R.id.guide_privacy_tv_start7);
            cancelTextView = (TextView) privacyLayout.findViewById(R.id.cancel_tv);

            // The checkbox starts from the current push setting. Its state at the moment of
            // agreement is written back through updatePushSwitch.
            agreementCheckBox.setChecked(PushTokenManager.isPushOn());
            // A transparent highlight stops tapped link spans from leaving a coloured background.
            privacyTextView.setHighlightColor(Color.TRANSPARENT);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // On agreement, the order is: PrivacyGate.agree, analytics init, push switch,
                    // user-id refresh, lottery config fetch, persisted agreement, then
                    // PrivacyGate.onAgreed. The ad flow starts only after the authorization
                    // callback below finishes.
                    if (v == agreeTextView) {
                        Logger2.logger.info("------------------------------------------onClick agree");
                        onAgreementAccepted();
                        AnalyticsReporter.init(ResourceUtils.getContext());
                        PushTokenManager.updatePushSwitch(agreementCheckBox.isChecked());
                        BaiduStatManager.refreshUserId();
                        loadLotteryConfig();
                        AgreementHelper.setAgreed(SplashActivity.this, true);
                        PrivacyGate.onAgreed();

                        // AppLaunch is reported and startAdvertisingFlow starts only inside
                        // onFinish. If the callback never fires, this path never leaves the
                        // splash.
                        BaiduStatManager.authorizeWithCallback(HwFansApplication.getInstance(), new OaidHelper.OaidCallback() {
                            @Override
                            public void onFinish() {
                                AnalyticsReporter.reportLaunch("AppLaunch", null);
                                startAdvertisingFlow();
                            }
                        });


                    } else {
                        // Refusal is recorded and the activity closes without starting the main
                        // screen.
                        if (v == cancelTextView) {
                            PrivacyGate.onRefused();
                            finish();
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            agreeTextView.setOnClickListener(listener);
            cancelTextView.setOnClickListener(listener);

            setupPrivacyText(privacyTextView);
        }
    }


    /**
     * Runs at most once per activity instance. The flag is set before the version check, so
     * devices below Android 13 mark it as asked without requesting anything. On Android 13 and
     * above, POST_NOTIFICATIONS is requested with isAgree passed through.
     */
    public final void requestNotificationPermission(boolean isAgree) {
        if (notificationPermissionAsked) {
            return;
        }
        notificationPermissionAsked = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.requestPermission(this, isAgree, permissionHelper, Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    // 非任务根且距上次启动不久时，桌面再次启动直接结束本页
    public final boolean handleTaskRootLaunch() {
        // Uses the "splash_active_time" preference to tell a repeated launcher start from a fresh
        // one. On first run the key is seeded with now, so a non-root check compares now with
        // itself (difference 0) and counts as recent. Every path that does not finish writes the
        // current time back.
        long currentTime = System.currentTimeMillis();
        SharedPreferences preferences = PrefsCache.getAppPrefs();
        if (!preferences.contains("splash_active_time")) {
            PrefsCache.putLong3(preferences, "splash_active_time", currentTime);
        }

        if (!isTaskRoot()) {
            long savedActiveTime = PrefsCache.getLongSafe(PrefsCache.getAppPrefs(), "splash_active_time", 0L);
            // Math.abs makes a saved time that lies ahead of now, for example after the clock
            // moved back, count by distance in either direction.
            if (Math.abs(currentTime - savedActiveTime) < DateUtil.hourMillis()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    // Only a launcher MAIN intent is finished here. Any other intent falls
                    // through, refreshes the timestamp and returns false.
                    if (intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(action)) {
                        finish();
                        return true;
                    }
                }
            } else {
                PrefsCache.putLong3(PrefsCache.getAppPrefs(), "splash_active_time", currentTime);
                return false;
            }
        }
        PrefsCache.putLong3(PrefsCache.getAppPrefs(), "splash_active_time", currentTime);
        return false;
    }

    /**
     * Returns without doing anything unless the activity is resumed and not finishing. fromAd is
     * true only from the ad-image click. Timer, skip button, ad close and load failure reach this
     * method through onSkipRequested with false.
     */
    public final void enterMainScreen(boolean fromAd) {
        if (!this.resumed) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        Intent intent = getIntent();
        ExportIntentAgent agent = ExportIntentHelper.getAgentExtra(intent);
        // When the launch intent carries an export agent, that agent's target is launched instead
        // of the main screen. The ad click bypasses this so the ad target opens.
        if (!fromAd && agent != null) {
            ExportIntentHelper.ActivityLauncher.launchHwFans(this, agent);
            finish();
            return;
        }
        // The same launcher-restart check as in onCreate runs again. It may finish the activity
        // here without starting the main screen.
        if (handleTaskRootLaunch()) {
            return;
        }

        intent = new Intent(SplashActivity.this, HwFansActivity.class);
        // The boolean extra is set for the receiving activity to read.
        intent.putExtra("startfromsplash", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {

            case R.id.iv_splash:
                // The image is made clickable only once an ad image loads, so this branch normally
                // runs with a freshly parsed adsBean.
                if (this.adsBean == null ) {
                    Logger2.print("click ads data is null");
                    break;
                }
                String clickUrl = this.adsBean.getClickUrl();
                if (TextUtils.isEmpty(clickUrl)) {
                    Logger2.print("click ads url is null");
                    break;
                }
                // The same three analytics keys are used by the display report in loadAdImage. The
                // tid and title keys are added only when non-empty.
                Map<String, Object> extendMap = new HashMap<>();
                extendMap.put("帖子url", clickUrl);
                if (!TextUtils.isEmpty(adsBean.getTid())) {
                    extendMap.put("帖子id", adsBean.getTid());
                }
                if (!TextUtils.isEmpty(adsBean.getTitle())) {
                    extendMap.put("广告名", adsBean.getTitle());
                }
                AnalyticsReporter.reportLaunch("LaunchAdvClick", extendMap);
                ForumRequests.reportClick(this, this.adsBean.getAdid(), "advertising");
                // The main screen is started before the ad target, so the target opens on top of
                // it and the main screen is still present when the user goes back. If the activity
                // is paused at this point, the ad target still opens but the main screen is not
                // started.
                enterMainScreen(true);
                Intent intent = new Intent();
                // An empty tid short-circuits before parseLong. Tid "" or "0" takes the URL route,
                // while "123" opens post 123. On the URL route, anniversary URLs get their own
                // screen. Any URL that UrlUtils.openUrl declines falls back to WebActivity with
                // the url and title extras.
                if (this.adsBean.getTid().equals("") || Long.parseLong(this.adsBean.getTid()) <= 0) {
                    if (AnnivarsaryWebActivity.isAnnivarsaryUrl(clickUrl)) {
                        startActivity(AnnivarsaryWebActivity.createIntentWithInfo(this, false, clickUrl));
                    } else if (!UrlUtils.openUrl(this, clickUrl, null)) {
                        AnalyticsUtils.onEvent(getApplicationContext(), "程序启动页打开广告", "web页面");
                        intent.setClass(getApplicationContext(), WebActivity.class);
                        intent.putExtra("url", clickUrl);
                        intent.putExtra("title", this.adsBean.getTitle());
                        startActivity(intent);
                    }
                } else {
                    // Both branches open the same post. isheyshow only decides whether the extra
                    // analytics event is logged.
                    if (this.adsBean.getIsheyshow() == 1) {
                        NavigationUtils.openBlogDetailsById(this, StringUtils.toLong(adsBean.getTid()));
                    } else {
                        AnalyticsUtils.onEvent(getApplicationContext(), "程序启动页打开广告", "帖子详情");
                        NavigationUtils.openBlogDetailsById(this, StringUtils.toLong(adsBean.getTid()));
                    }
                }
                finish();
                break;
            // The skip button leaves the same way the timers do.
            case R.id.tv_ads_skim:
                onSkipRequested();
                break;

        }


        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and each return path closes it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        applySystemBarStyle();
        destroyed = false;
        // With no launch intent there is nothing to route, so the activity finishes immediately.
        if (getIntent() == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        initActivity();
        setContentView(R.layout.fans_splash_view);
        // Views are bound before the launcher-restart check, so splashLayout and the other views
        // are already set if that check does not finish the activity.
        bindViews();
        if (handleTaskRootLaunch()) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onDestroy() {
        Logger2.print("onDestroy");
        destroyed = true;


        // Releases the splash drawables before the activity goes away.
        if (this.splashImage != null) {
            this.splashImage.setBackgroundDrawable(null);
            this.splashImage.setImageDrawable(null);
        }



        // Cancels requests tagged with this activity, such as the start-ad request built in
        // requestStartAd.
        RequestFactory.getInstance().cancel(SplashActivity.this);
        super.onDestroy();

    }

    public final void onAgreementAccepted() {
        PrivacyGate.agree();
    }


    @Override
    public void onPause() {
        // Cleared before super.onPause, so a timer that fires from here on is ignored by
        // enterMainScreen.
        this.resumed = false;

        super.onPause();


    }


    @Override
    public void onResume() {
        // Decides the route on every resume. Without consent it shows the privacy panel and asks
        // for notification permission. With consent it shows the splash, hides the stub, and uses
        // the one-second timer when the user had left the app or isAdEnabled is true. Otherwise it
        // requests the start ad.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();

        applySystemBarStyle();
        this.resumed = true;
        needsAgreement = !PrivacyGate.isAgreed();
        if (needsAgreement) {
            inflatePrivacyLayout();
            requestNotificationPermission(true);
        } else {
            AnalyticsReporter.reportLaunch("AppLaunch", null);
            this.splashLayout.setVisibility(View.VISIBLE);
            if (this.privacyStub != null) {
                this.privacyStub.setVisibility(View.GONE);
            }
            if (userLeftApp) {
                scheduleEnterMain(1000L);
            } else {
                // isAdEnabled is true on fold-screen devices. On those, this branch skips the ad
                // request and only waits one second.
                boolean hasAdvert = isAdEnabled();
                if (hasAdvert) {
                    scheduleEnterMain(1000L);
                } else {
                    requestStartAd();
                }
            }
        }
        // Reset after each resume, so only the resume directly after onUserLeaveHint sees it.
        userLeftApp = false;

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onUserLeaveHint() {
        userLeftApp = true;
        super.onUserLeaveHint();
    }

    /**
     * Posts onSkipRequested on splashLayout after the delay in milliseconds, or does nothing when
     * splashLayout is null. Posted runnables are not removed on pause. A run that lands while
     * paused returns at the resumed guard and is not retried.
     */
    public final void scheduleEnterMain(long delay) {
        if (splashLayout != null) {
            splashLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSkipRequested();
                }
            }, delay);
        }
    }

    /**
     * Returns the fold-screen check; onResume treats true as a reason to skip the ad request.
     */
    public final boolean isAdEnabled() {
        return FoldDeviceUtils.isFoldScreen(this);
    }

    /**
     * 开屏广告
     */
    public final void startAdvertisingFlow() {
        // An ad click launches the recommend-guide screen with any export agent, then finishes;
        // after destruction it only returns true. Closing the ad leaves through onSkipRequested.
        final AdConfig.Builder builder =
                new AdConfig.Builder().setListener(new AdConfig.Listener() {
                    @Override
                    public boolean onAdClick() {
                        if (ActivityStateUtils.isDestroyed(SplashActivity.this)) {
                            return true;
                        } else {
                            Intent sourceIntent = getIntent();
                            ExportIntentAgent agent = ExportIntentHelper.getAgentExtra(sourceIntent);
                            ExportIntentHelper.ActivityLauncher.launchRecommendGuide(SplashActivity.this, agent);
                            finish();
                            return true;
                        }
                    }

                    @Override
                    public void onAdClose() {
                        onSkipRequested();
                    }
                });
        // Clears the listener when the activity is destroyed, so later ad callbacks no longer
        // reach this activity through the builder.
        addLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                builder.setListener(null);
            }
        });
        PrivacyProtocolManager.showAd(this, builder);
    }


    /**
     * 广告api
     */
    public final void requestStartAd() {
        // Returns without sending anything once the activity is destroyed.
        if (ActivityStateUtils.isDestroyed(this)) {
            return;
        }
        String url = ApiUrlBuilder.buildUrl(getApplicationContext(), "getstartadvert");
        // The tag lets the cancel call in onDestroy drop this request.
        GetRequestBuilder builder = (GetRequestBuilder) RequestFactory.get(url).tag(this);
        builder.execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                scheduleEnterMain(1000L);
            }

            @Override
            public void onSuccess(HttpResponse<String> response) {
                // A null body falls back to entering the main screen after one second.
                if (response.body() == null) {
                    scheduleEnterMain(1000L);
                    return;
                }
                // Example: with nothing cached, the cached dateline is 0 and the image is "". A
                // new ad with hasadvert 1 and any non-empty image URL then differs in image and is
                // loaded.
                Logger2.json(response.body());
                Logger2.debug("bannerorseven    json2      =" + response.body());
                AdsBean newAdsBean = AdsBean.parse(response.body());
                AdsBean oldAdsBean = loadCachedAds();
                // adsBean is replaced before the comparison, so it holds the new response even on
                // the timer-only route.
                SplashActivity.this.adsBean = newAdsBean;
                // The difference is taken with Math.abs below, so a cached dateline that is newer
                // by more than hourMillis also counts as changed.
                long getimgTime = newAdsBean.getDateline() - oldAdsBean.getDateline();

                // 有广告，且与缓存的广告时间相差较大或图片不同

                if ((newAdsBean.getHasadvert() == 1 && Math.abs(getimgTime) > DateUtil.hourMillis())
                        || (newAdsBean.getHasadvert() == 1 && !newAdsBean.getImgUrl().equals(oldAdsBean.getImgUrl()))) {
                    if (destroyed) {
                        return;
                    }
                    if (SplashActivity.this.adsBean != null && SplashActivity.this.adsBean.getHasadvert() == 1 && !TextUtils.isEmpty(SplashActivity.this.adsBean.getImgUrl())) {
                        String url = SplashActivity.this.adsBean.getImgUrl();
                        loadAdImage(url);
                        // The screen waits three seconds while the image loads. The skip button
                        // appears only when AdImageTarget receives the image.
                        scheduleEnterMain(3000L);
                    } else {
                        Logger2.print("MSG_DATA_LOADED else:");
                        onSkipRequested();
                    }

                } else {
                    // Covers both no ad and an ad whose dateline and image match the cache. No
                    // image is loaded, and the main screen follows after one second.
                    scheduleEnterMain(1000L);
                }
            }

        });

    }

    /**
     * Looks up the views and sets their starting state. The splash layout stays hidden until
     * onResume shows it after consent, and the skip button stays hidden until an ad loads. The
     * image shows the default background and is not clickable until an ad image is ready. The
     * current tab is reset to 0.
     */
    public final void bindViews() {
        this.splashLayout = (RelativeLayout) findViewById(R.id.splash_layout);

        this.privacyStub = (ViewStub) findViewById(R.id.privaty_layout);

        this.splashImage = (ImageView) findViewById(R.id.iv_splash);

        this.adsLayout = findViewById(R.id.ads_layout);


        this.skipAdsView = (TextView) findViewById(R.id.tv_ads_skim);



        this.splashLayout.setVisibility(View.GONE);

        this.skipAdsView.setVisibility(View.GONE);



        this.copyrightTextView = (TextView) findViewById(R.id.tv_app_copyright);
        setCopyrightText(this.copyrightTextView);

        splashImage.setContentDescription("广告图双击进入帖子详情");
        splashImage.setImageResource(R.mipmap.splash_background);

        skipAdsView.setOnClickListener(this);



        splashImage.setOnClickListener(this);
        splashImage.setClickable(false);


        TabStateStore.setCurrentTab(0);
    }

    /**
     * Writes the ad fields synchronously with commit. loadCachedAds reads back the same keys
     * except image_has_used. tid and isheyshow are not stored.
     */
    public static void saveAdsToPrefs(AdsBean bean) {
        SharedPreferences preferences = PrefsCache.getPublicAdsPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("adid", bean.getAdid());
        editor.putInt("hasadvert", bean.getHasadvert());
        editor.putString("link", bean.getClickUrl());
        editor.putLong("dateline", bean.getDateline());
        editor.putString("image", bean.getImgUrl());
        editor.putString("image_has_used", bean.getImgHasUsedUrl());
        editor.putString("title", bean.getTitle());
        editor.commit();
    }

    /**
     * Missing keys default to adid -1, hasadvert -1, dateline 0 and empty strings. The
     * new-versus-cached comparison in requestStartAd uses these values.
     */
    public AdsBean loadCachedAds() {
        SharedPreferences preferences = PrefsCache.getPublicAdsPrefs();
        AdsBean cached = new AdsBean();
        cached.setAdid(preferences.getInt("adid", -1));
        cached.setClickUrl(preferences.getString("link", ""));
        cached.setDateline(preferences.getLong("dateline", 0));
        cached.setHasadvert(preferences.getInt("hasadvert", -1));
        cached.setImgUrl(preferences.getString("image", ""));
        cached.setTitle(preferences.getString("title", ""));
        return cached;
    }

    /**
     * Wraps splashImage in an AdImageTarget that holds this activity and an anonymous delegate. A
     * destroy callback clears both, so load results arriving after destruction are dropped. A view
     * is recorded, and then the image load starts.
     */
    public final void loadAdImage(String url) {
        AdImageTarget adImageTarget = new AdImageTarget(this.splashImage);
        adImageTarget.setActivity(this);
        adImageTarget.setDelegate(new DrawableImageTarget(this.splashImage) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                // After the image is drawn, it becomes clickable and a display event is reported,
                // using the same keys as the click report.
                super.onResourceReady(drawable, transition);
                Logger2.print("get ad img view : YES");
                ImageView iv = getView();
                if (iv != null) {
                    iv.setClickable(true);
                }
                if (SplashActivity.this.adsBean == null ) {
                    return;
                }
                String clickUrl = SplashActivity.this.adsBean.getClickUrl();
                if (TextUtils.isEmpty(clickUrl)) {
                    Logger2.print("click ads url is null");
                    return;
                }
                Map<String, Object> extendMap = new HashMap<>();

                extendMap.put("帖子url", clickUrl);
                if (!TextUtils.isEmpty(SplashActivity.this.adsBean.getTid())) {
                    extendMap.put("帖子id", SplashActivity.this.adsBean.getTid());
                }
                if (!TextUtils.isEmpty(SplashActivity.this.adsBean.getTitle())) {
                    extendMap.put("广告名", SplashActivity.this.adsBean.getTitle());
                }
                AnalyticsReporter.reportLaunch("LaunchAdvDisplay", extendMap);
            }

            @Override
            public void showError(Drawable errorDrawable) {
                // The error drawable is shown centred inside 50dp of padding on a translucent
                // background colour.
                ImageView iv = getView();
                iv.setPadding(getErrorPadding(), getErrorPadding(), getErrorPadding(), getErrorPadding());
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageDrawable(errorDrawable);
                iv.setBackgroundColor(getErrorBackgroundColor());
            }

            @Override
            public int getErrorBackgroundColor() {
                return ResourceUtils.getColor(R.color.color_dn_ed_trasp);
            }

            @Override
            public int getErrorPadding() {

                return DensityUtils.dp2px(50f);
            }
        });


        addLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                adImageTarget.setActivity(null);
                adImageTarget.setDelegate(null);
            }
        });

        ForumRequests.recordViews(this, "advertising");
        ImageLoadUtils.loadSplashImage(this, url, adImageTarget);

    }


    public final void setCopyrightText(TextView copyrightTextView) {
        String copyright = ResourceUtils.getFormattedString(R.string.app_copyright, 2021, 2023);
        copyrightTextView.setText(copyright);
    }

    /**
     * Forwards to ViewTextUtils.setSpanAfterIndex. Its return value becomes the start index for
     * the next piece in setupPrivacyText.
     */
    public final int applyClickSpan(SpannableString spannableString, String string, int start, String str, Object span) {
        return ViewTextUtils.setSpanAfterIndex(spannableString,string,start,str,span);
    }

    public final boolean isAdEnabledCheck() {
        return isAdEnabled();
    }

    public int getStatusBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_actionbar_statusbar_major_background);
    }

    /**
     * Read by applySystemBarStyle for the navigation bar colour.
     */
    public int getNavigationBarColor() {
        return ResourceUtils.getColor(R.color.color_dn_navigationbar_major_background);
    }

    public int getWindowBackgroundColor() {
        return ResourceUtils.getColor(R.color.color_dn_window_major_background);
    }

    /**
     * Common exit used by the timers, the skip button, ad close and image-load failure. It passes
     * false, so an export agent on the intent can still take over.
     */
    public final void onSkipRequested() {
        enterMainScreen(false);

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
    public void onStart() {
        // The state monitor records the start before super.onStart, and the start instrumentation
        // closes afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();

    }

    /**
     * Fetched after consent is given. When the result code is 0, the JSON is parsed into
     * background and share-icon URLs, and each non-empty one is saved. A JSON parse error is only
     * printed.
     */
    public final void loadLotteryConfig() {
        ForumRequests.getLotteryBackground(this, new ForumRequests.TimedRequestCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    Logger2.debug("share_icon_file_text = " + response.body());
                    int result = CheckManagerBean.getResult(json);
                    if (result == 0) {
                        // The parsed object is turned back into a string because the bean parser
                        // takes a string.
                        String result_message = NBSJSONObjectInstrumentation.toString(json);
                        LotteryBgBean bgBean = LotteryBgBean.parserLotteryBgStr(result_message);
                        if (!TextUtils.isEmpty(bgBean.getBackground())) {
                            setLotteryBackground(bgBean.getBackground());
                        }
                        if (!TextUtils.isEmpty(bgBean.getShareicon())) {
                            setShareIcon(bgBean.getShareicon());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hands the save off through postToQueueUnique instead of running it in the response callback.
     * It stores the URL under the "lottery_bg" and "lotteryBg" names.
     */
    public final void setLotteryBackground(final String lottery_bg_url) {
        postToQueueUnique(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(lottery_bg_url, "lottery_bg", "lotteryBg");
            }
        });
    }

    /**
     * Same as the background save, but under the "share_icon" names.
     */
    public final void setShareIcon(final String share_icon_url) {
        postToQueueUnique(new Runnable() {
            @Override
            public void run() {
                FileUtils.saveCachedPath(share_icon_url, "share_icon", "share_icon");
            }
        });
    }

    /**
     * Forwards each Glide callback to a replaceable delegate and does nothing once the delegate is
     * null. Being static, it reaches the activity only through activityRef, which the destroy
     * callback clears.
     */
    public static class AdImageTarget extends DrawableImageTarget {


        public DrawableImageTarget delegateTarget;
        public SplashActivity activityRef;

        @Override
        public void showError(Drawable errorDrawable) {
            if (delegateTarget == null) {
                return;
            }
            delegateTarget.showError(errorDrawable);
        }

        @Override
        public void showPlaceholder(Drawable placeholder) {
            if (delegateTarget == null) {
                return;
            }
            delegateTarget.showPlaceholder(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (delegateTarget == null) {
                return;
            }
            delegateTarget.onLoadFailed(errorDrawable);
            // A failed image load sends the user on to the main screen through the usual skip
            // path.
            if (this.activityRef != null) {
                this.activityRef.onSkipRequested();
            }
        }

        @Override
        public void onResourceLoading(@Nullable Drawable placeholder) {
            if (delegateTarget == null) {
                return;
            }
            delegateTarget.onResourceLoading(placeholder);
        }

        public AdImageTarget(@NonNull ImageView view) {
            super(view);
        }

        public AdImageTarget setActivity(SplashActivity activity) {
            this.activityRef = activity;
            return this;
        }

        public AdImageTarget setDelegate(DrawableImageTarget delegate) {
            this.delegateTarget = delegate;
            return this;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if (this.delegateTarget == null) {
                return;
            }
            this.delegateTarget.onResourceReady(resource, transition);
            if (this.activityRef != null) {
                // The ad is cached only after its image has been shown, so the next launch
                // compares against an ad that was actually displayed. The skip button appears at
                // the same moment.
                saveAdsToPrefs(this.activityRef.adsBean);
                this.activityRef.skipAdsView.setVisibility(View.VISIBLE);
            }
        }
    }

}
