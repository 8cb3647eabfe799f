/*
 * Shows the account login page in a WebView, and after the web flow reaches a marked URL it
 * captures that page's cookies, stores them and closes itself. initData2 sets up the toolbar and
 * the WebView, hides the WebView behind a loading view and loads the login URL. From then on the
 * WebViewClient drives the flow: shouldOverrideUrlLoading clears isLoadUrl when a URL carries one
 * of two login markers. The next onPageFinished uses that cleared flag to report cookies and set
 * the login flag. Each lifecycle override wraps its super call in performance-tracing begin and
 * end calls.
 */
package com.dorbebex.club.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigUtils;
import unnamed.EventBusHelper;
import unnamed.LoginCache;
import unnamed.Logger2;
import unnamed.UserSession;
import unnamed.WebChromeHelper;

@NBSInstrumented
public class MineLoginWebActivity extends BaseActivity {

    public WebView webView;
    public View loadingView;
    /**
     * Starts true. Only shouldOverrideUrlLoading clears it, on a marker URL, and onPageFinished
     * sets it back, so the cookie report runs once, on the first page finish after a marker URL.
     */
    public boolean isLoadUrl = true;

    @Override
    public void initViews() {
    }

    @Override
    public void initData2() {
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("帐号登录");
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.show();
        }
        webView = (WebView) findViewCached(R.id.webview_join_activity);
        loadingView = findViewCached(R.id.ll_loading_progress_layout);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the login page. Password saving, file access,
        // content access and geolocation are off. LOAD_NO_CACHE sends each load to the network.
        webSettings.setJavaScriptEnabled(true);
        webView.requestFocus();
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        // The WebView stays hidden behind the loading view until onPageFinished reveals it.
        loadingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        webView.setWebChromeClient(new WebChromeHelper());
        NBSWebViewClient myWebViewClient = new NBSWebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Logger2.log("onPageStarted");
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The flag is false only after a marker URL was intercepted, and it is reset first
                // so later page finishes don't report again. Example: a URL containing
                // "id=hwlogin" is intercepted, so isLoadUrl is false; this finish then reports
                // cookies for s and sets the login flag, and the loading view stays up.
                if (s != null && !MineLoginWebActivity.this.isLoadUrl) {
                    isLoadUrl = true;
                    reportCookieFor(MineLoginWebActivity.this, s);
                    ConfigUtils.setLoginFlag(true);
                }else {
                    if (getLoadingView(MineLoginWebActivity.this) != null) {
                        getLoadingView(MineLoginWebActivity.this).setVisibility(View.GONE);
                    }
                    if (MineLoginWebActivity.this.webView != null) {
                        MineLoginWebActivity.this.webView.setVisibility(View.VISIBLE);
                    }
                }
                // Checked on every page finish, after any cookie report. A logged-in session
                // closes the screen; otherwise the flag is reset and the page is shown so the user
                // can continue.
                if (UserSession.isLogin()) {
                    MineLoginWebActivity.finishActivityIfAlive(MineLoginWebActivity.this);
                }else {
                    isLoadUrl = true;
                    if (getLoadingView(MineLoginWebActivity.this) != null) {
                        getLoadingView(MineLoginWebActivity.this).setVisibility(View.GONE);
                    }
                    if (MineLoginWebActivity.this.webView != null) {
                        MineLoginWebActivity.this.webView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
                // Dispatching resend repeats the form POST instead of leaving the page waiting for
                // an answer.
                if (resend != null) {
                    resend.sendToTarget();
                }
                super.onFormResubmission(webView, dontResend, resend);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                Logger2.log("shouldOverrideUrlLoading_url = is"+ "LoadUrl"+isLoadUrl+"    URL = "+str);
                // Every URL is loaded in this same WebView and true is returned, so navigation
                // stays inside the screen.
                MineLoginWebActivity.this.webView.loadUrl(str);
                // The markers are matched as substrings of the full URL, so they count anywhere in
                // it, including the query.
                if (str.contains("id=honorlogin:validate") || str.contains("id=hwlogin")) {
                    isLoadUrl = false;
                    if (getLoadingView(MineLoginWebActivity.this) != null) {
                        getLoadingView(MineLoginWebActivity.this).setVisibility(View.VISIBLE);
                    }
                    if (MineLoginWebActivity.this.webView != null) {
                        MineLoginWebActivity.this.webView.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(myWebViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, myWebViewClient);
        }
        webView.loadUrl(ServerUrls.buildLoginUrl());
    }

    /**
     * Reads the cookies stored for the given page URL, saves them as {"cookie": ...} and posts
     * event CODE_DO_LOGIN_ACCOUNT so other screens can react to the new login.
     */
    public final void reportCookie(String loginUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(loginUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so if no cookies are stored for
            // the URL an empty object is saved.
            jsonObject.put("cookie", cookie);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginCache.saveLoginResult(jsonObject);
        // The event carries 0 as its value; the event code is what marks it as an account login.
        Event<Integer> event = new Event<>(CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT, 0);
        EventBusHelper.getInstance().post(event);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Static helpers that let the anonymous WebViewClient reach this activity's members.
     */
    public static void finishActivityIfAlive(MineLoginWebActivity activity) {
        activity.finishIfAlive();
    }

    public static void reportCookieFor(MineLoginWebActivity activity, String url) {
        activity.reportCookie(url);
    }

    public static View getLoadingView(MineLoginWebActivity activity) {
        return activity.loadingView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_login_web;
    }

    public static final void startForResult(Activity ctx) {
        Intent intent = new Intent(ctx, MineLoginWebActivity.class);
        // Request code 1 identifies this screen's result in the caller's onActivityResult.
        ctx.startActivityForResult(intent, 1);
    }

    public static final void start(Context ctx) {
        Intent intent = new Intent(ctx, MineLoginWebActivity.class);
        // NEW_TASK lets a non-Activity Context, such as an application context, start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public final void finishIfAlive() {
        // Prevents a second finish call when onPageFinished fires for several pages after login.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }
    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span covers the whole creation, and
        // the end marker follows super. The other lifecycle hooks use the same before-and-after
        // order.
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
