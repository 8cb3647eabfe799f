/*
 * Shows one web page in a WebView, taking its address from the launching intent, and ties what the
 * page does to the app's login state. parseIntent stores the address in url, initData2 builds the
 * WebView, its JS interfaces and a client that intercepts navigation, and onResume performs the
 * first load, so they must run in that order. The fields url, hasLoaded and redirectPending are
 * shared by the lifecycle callbacks, the client and onBusEvent. Login cookies are copied into the
 * WebView only for URLs that UrlUtils.isTrusted accepts, and onDestroy detaches the interfaces and
 * drops the WebView.
 */
package com.dorbebex.club.module.synchronization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.ArrayList;
import java.util.List;

import unnamed.WebChromeHelper;
import unnamed.BaseWebViewClient;
import unnamed.NavigationUtils;
import unnamed.ConfigUtils;
import unnamed.StringUtils;
import unnamed.WebLogger;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.LoginRequester;

/**
 * Web screen that loads the URL passed in EXTRA_SYNC_URL. The page is loaded once, on the first
 * onResume, and loaded again when a bus event with code CODE_DO_LOGIN_ACCOUNT arrives while the
 * user is logged in.
 */
@NBSInstrumented
public class SyncBindAccountWebActivity extends BaseActivity {
    /**
     * Extras key shared by newIntent and parseIntent; a launch that omits it leaves url null,
     * because getStringExtra returns null for an absent key.
     */
    public static final String EXTRA_SYNC_URL = "sync_url";
    public WebView webView;
    public View loadingView;
    public String url;

    /**
     * Set on the first onResume so that later resumes, such as coming back from another screen,
     * don't load the page again.
     */
    public boolean hasLoaded;
    /**
     * True after registerFinishCallback returned false; while it is true, a login link in
     * shouldOverrideUrlLoading skips calling registerFinishCallback again, and any resume after
     * the first clears it.
     */
    public boolean redirectPending;
    public NBSTraceUnit traceUnit;
    /**
     * Replaced in initData2 by the list that WebLogger.JsInterfaces.attach returns, and handed
     * back to detach in onDestroy.
     */
    public List<String> webResources = new ArrayList<>();

    /**
     * Builds the launch intent carrying url under EXTRA_SYNC_URL; openUrl goes through
     * NavigationUtils instead and doesn't call this.
     */
    public static final Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, SyncBindAccountWebActivity.class);
        intent.putExtra(EXTRA_SYNC_URL, url);
        return intent;
    }

    @Override
    public void onBusEvent(Event event) {
        // The hook runs before the base class sees the event; the switch then acts only on the two
        // codes below and ignores all others.
        beforeHandleEvent();
        super.onBusEvent(event);
        int what = event.getCode();
        switch(what) {
            // Cookies are synced only when UrlUtils.isTrusted accepts the URL. The reload
            // happens for any URL once the user is logged in.
            case CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT:
                if (ConfigUtils.isLoggedIn()) {
                    if (ConfigUtils.isLoggedIn() && UrlUtils.isTrusted(url)) {
                        WebLogger.syncCookie(url);
                    }
                    webView.loadUrl(url);
                }
                break;
            case CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED: {
                boolean loggedIn = ConfigUtils.isLoggedIn();
                // On logout the WebLogger session is reset; a login reported through this code
                // does nothing here, and the page reload comes only from CODE_DO_LOGIN_ACCOUNT.
                if (!loggedIn) {
                    WebLogger.Session.reset();
                }
            }
            break;
        }

    }

    /**
     * The page's step before a bus event reaches the base handling; this page needs none, so the
     * events below are all that it does.
     */
    public void beforeHandleEvent() {
    }

    @Override
    public boolean shouldRegisterBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_of_async_bind_acount_web;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData2() {
        // The toolbar is optional, and each null check lets setup go on when the toolbar or the
        // action bar is missing.
        Toolbar toolbar = (Toolbar) findViewCached(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_of_sync_activity);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title resource is set above but kept hidden by turning the title display off.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.show();
        }
        webView = (WebView) findViewCached(R.id.webview_join_activity);
        loadingView = findViewCached(R.id.ll_loading_progress_layout);
        // Hidden until onPageStarted sees the bind page; onPageFinished hides it again.
        loadingView.setVisibility(View.GONE);

        WebLogger.Setup.init(webView);
        webResources = WebLogger.JsInterfaces.attach(this, webView);
        // LOAD_NO_CACHE makes every load, including the reload after a login event, come from the
        // network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocus();

        // url must already hold the extra read in parseIntent, so that the cookie for the first
        // page is in place before onResume loads it.
        if (ConfigUtils.isLoggedIn() && UrlUtils.isTrusted(url)) {
            WebLogger.syncCookie(url);
        }

        webView.setWebChromeClient(new WebChromeHelper());

        BaseWebViewClient wc = new BaseWebViewClient() {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // resend is posted before the base call, so a repeated form POST is sent again
                // without asking the user.
                if (resend != null) {
                    resend.sendToTarget();
                }
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger2.log("onPageStarted");
                super.onPageStarted(view, url, favicon);
                // url here is the page being started and shadows the field; only a URL containing
                // the bind marker turns the loading view on, and other pages load without it.
                if(url.contains("id=honorlogin:bind")) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // webView is null after onDestroy, so this check covers a callback that arrives
                // late.
                if(webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger2.log("onReceivedError");
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (UrlUtils.isInternalUrl(url)) {
                    // 论坛登录页的链接：已登录时直接加载，未登录时先走登录
                    Uri uri = Uri.parse(url);
                    // Example: for a link with the query ?mod=logging&action=login both values
                    // match. A logged-in user gets the cookie synced and the link loaded here.
                    // Otherwise registerFinishCallback is called unless redirectPending is already
                    // set, and a false result sets redirectPending. Either way the WebView is told
                    // that the navigation is handled.
                    String mod = uri.getQueryParameter("mod");
                    String action = uri.getQueryParameter("action");
                    if (StringUtils.isEqual("logging", mod) && StringUtils.isEqual("login", action)) {
                        if (ConfigUtils.isLoggedIn()) {
                            WebLogger.syncCookie(url);
                            webView.loadUrl(url);
                            return true;
                        }
                        if (!redirectPending && !registerFinishCallback()) {
                            redirectPending = true;
                        }
                        return true;
                    }
                }
                // Links that UrlUtils.openUrlWithMode claims are opened elsewhere. Every other link is
                // loaded in this WebView, so this method always returns true.
                if (UrlUtils.openUrlWithMode(SyncBindAccountWebActivity.this, url, null, true, UrlUtils.OpenMode.SYNC_HONOR_INFO)) {
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        };
        if (webView instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient(webView, wc);
        } else {
            webView.setWebViewClient(wc);
        }
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        url = intent.getStringExtra(EXTRA_SYNC_URL);
    }

    @Override
    public void onDestroy() {
        // Detach and release run before the field is cleared because both need the WebView.
        if (webView != null) {
            WebLogger.JsInterfaces.detach(webView, webResources);
            WebLogger.Setup.release(webView);
            webView = null;
        }
        super.onDestroy();
    }

    public static final void openUrl(Context context, String url) {
        NavigationUtils.openSyncBindAccountWeb(context, url);
    }

    @Override
    public void widgetClick(View v) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands isStatusBarTranslucentFor a LoginRequester and returns its result unchanged; callers
     * respond to false by setting redirectPending. Only a failed login has an effect, finishing
     * the page; a successful one does nothing here.
     */
    public boolean registerFinishCallback() {
        boolean hasVisited = isStatusBarTranslucentFor(new LoginRequester() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(int code) {
                // The callback can arrive after the activity is destroyed, and then there is
                // nothing left to finish.
                if (isDestroyed()) {
                    return;
                }
                finish();
            }
        });
        return hasVisited;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS tracing calls wrap the super call; the lifecycle overrides below follow the same
        // pattern and keep super between them.
        NBSTraceEngine.startTracing(SyncBindAccountWebActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SyncBindAccountWebActivity.this.getClass().getName());

        super.onResume();
        // First resume: mark the page loaded, register the login callback, then load url. webView
        // must already exist from initData2.
        if (!hasLoaded) {
            hasLoaded = true;
            if (!registerFinishCallback()) {
                redirectPending = true;
            }
            webView.loadUrl(url);
        } else {
            // Later resumes only clear redirectPending, so the next login link may call
            // registerFinishCallback again.
            if (redirectPending) {
                redirectPending = false;
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SyncBindAccountWebActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SyncBindAccountWebActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SyncBindAccountWebActivity.this.getClass().getName());
        super.onStop();
    }
}
