/*
 * Hosts one web page in a WebView and lets the page open a native share dialog. The intent
 * factories store a url and an info flag as extras, and parseIntent copies them into fields.
 * initData2 sets up the toolbar, the WebView settings, the JavaScript bridge and both clients.
 * initViews loads the url only if UrlUtils.isLocalUrl accepts it, setting a cookie first when the
 * user is logged in. Page script calls shareAnnivarsary on the bridge to open a dialog fed by
 * shareListener, whose link is the current url field. onDestroy clears every cookie and tears down
 * the WebView, and the lifecycle methods are wrapped in NBS tracing calls.
 */
package com.dorbebex.club.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfigUtils;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.Logger2;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.WebChromeHelper;
import unnamed.WebLogger;
import unnamed.BaseWebViewClient;

/**
 * 荣耀粉丝七周年活动入口界面
 */
@NBSInstrumented
public class AnnivarsaryWebActivity extends BaseActivity {
    /**
     * Extra key for the boolean that parseIntent copies into showInfo; a missing extra reads as
     * false.
     */
    public static final String ANNIVARSARY_INFO_KEY = "annivarsaryinfo";
    /**
     * Extra key for the page address that parseIntent copies into url.
     */
    public static final String ANNIVARSARY_URL_KEY = "annivarsaryurl";
    public boolean showInfo = false;
    /**
     * Set only in parseIntent. It is null when the intent has no url extra, and then initViews
     * loads nothing. shareListener.getLink also returns this field when a share runs.
     */
    public String url ;
    public View loadingLayout;
    public WebView webView;
    public NBSTraceUnit traceUnit;
    /**
     * paramKey and paramValue form the one extra HTTP header that loadUrl2 sends. Navigations
     * reloaded in shouldOverrideUrlLoading call view.loadUrl(url) without it.
     */
    public String paramKey = "fanstype";
    public String paramValue = "app";
    public boolean urlLoaded = false;
    public static final String DEFAULT_SHARE_TITLE="荣耀俱乐部7周年";
    public static final String SHARE_TEXT_TYPE_ONE = "深度解锁荣耀粉丝们的前世今生";
    public static final String SHARE_TEXT_TYPE_TWO = "荣耀粉丝七岁啦！一起回忆相伴的七年";
    /**
     * Built once, when the class is initialized, from ServerUrls.getApiHead(). getSummaryFor hands
     * it to the dialog as the summary.
     */
    public static final String SHARE_IMAGE_URL=ServerUrls.getApiHead() + "source/plugin/huafans_time/template/img/wxshare.jpg?";
    /**
     * Supplies share text for each target type. Type 2 gets SHARE_TEXT_TYPE_TWO as both content
     * and title. Type 1 gets SHARE_TEXT_TYPE_ONE as content with the default title. A null target
     * or any other type gets the formatted default title plus link as content, and the default
     * title as title.
     */
    public ShareDialog.ShareContent shareListener = new ShareDialog.AbstractTextShareContent() {

        @Override
        public String getContentFor(ShareDialog.ShareTarget target,
                                    ResolveInfo Info) {
            // Share target types 2 and 1 get their own text; all others get the formatted default title
            if (target != null) {
                switch (target.type) {
                    case 2:
                        return SHARE_TEXT_TYPE_TWO ;
                    case 1:
                        return SHARE_TEXT_TYPE_ONE ;
                }
            }
            // getLink() reads the activity's url field at share time, so the text always carries
            // the address that parseIntent stored.
            return DeviceInfo2.formatShareText(DEFAULT_SHARE_TITLE, this.getLink()).toString();
        }

        @Override
        public String getCoverUrl() {
            // No cover image is given; the image address is passed through getSummaryFor instead.
            return null;
        }

        @Override
        public String getShareTag() {
            return null;
        }

        @Override
        public void onShared() {
        }

        @Override
        public String getLink() {
            return url;
        }

        // Unlike getContentFor, type 1 keeps DEFAULT_SHARE_TITLE here. Only type 2 changes the
        // title.
        @Override
        public String getTitleFor(ShareDialog.ShareTarget target,
                                  ResolveInfo ResolveInfo) {
            String title =DEFAULT_SHARE_TITLE;
            if (target != null) {
                switch (target.type) {
                    case 2:
                        title = SHARE_TEXT_TYPE_TWO ;
                        break;
                    case 1:
                        title = DEFAULT_SHARE_TITLE ;
                        break;
                }
            }
            return title;
        }

        @Override
        public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo ResolveInfo) {
            return AnnivarsaryWebActivity.SHARE_IMAGE_URL;
        }
    };

    /**
     * True only when both substrings appear anywhere in the string. Example: a url containing both
     * "huafans_time" and "sevenyear" gives true, and one with only "huafans_time" gives false. A
     * null url throws NullPointerException at contains, so callers must pass a non-null value.
     */
    public static boolean isAnnivarsaryUrl(String url){
        boolean  isAnnivarsaryUrl = false ;

        if(url.contains("huafans_time") && url.contains("sevenyear")){
            isAnnivarsaryUrl = true ;
        }

        return isAnnivarsaryUrl ;
    }


    /**
     * Adds no url extra, so parseIntent leaves url null and initViews only logs.
     * FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a non-Activity Context.
     */
    public static final Intent createIntent(Context context) {
        Intent i = new Intent(context, AnnivarsaryWebActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return i;
    }

    public static final Intent createIntentWithUrl(Context context, String url) {
        Intent i = new Intent(context, AnnivarsaryWebActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(ANNIVARSARY_URL_KEY,url);
        return i;
    }


    /**
     * Same as createIntentWithUrl, with the info flag added.
     */
    public static final Intent createIntentWithInfo(Context context,boolean showInfo,String url) {
        Intent i = new Intent(context, AnnivarsaryWebActivity.class);

        i.putExtra(ANNIVARSARY_INFO_KEY, showInfo);
        i.putExtra(ANNIVARSARY_URL_KEY, url);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
     * The base class parses first. When the intent is null, both fields keep their defaults (false
     * and null).
     */
    @Override
    public void parseIntent(Intent i) {
        super.parseIntent(i);
        if (i != null) {
            showInfo = i.getBooleanExtra(ANNIVARSARY_INFO_KEY, false);
            url = i.getStringExtra(ANNIVARSARY_URL_KEY);
        }
        Logger2.log("HwFans_Annivarsary:url = "+url);
    }


    @Override
    public void initViews() {
        // This check comes before any cookie or load work, so a missing or non-local address
        // leaves the WebView blank.
        if (url == null || !UrlUtils.isLocalUrl(url)) {
            Logger2.log("HwFans_Annivarsary:url not loaded");
            return;
        }
        // The cookie is set before loadUrl2 queues the load, so it is already in place when the
        // page is requested.
        if (ConfigUtils.isLoggedIn()) {
            Logger2.log("HwFans_Annivarsary:setCookie");
            WebLogger.setCookie(url);
        }
        loadUrl2(url);
    }

    /**
     * Needs webView to be assigned already, as initData2 does. Posting to the WebView runs the
     * load on its UI thread after any pending view work. A new header map is built on each call.
     */
    public final void loadUrl2(final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put(paramKey, paramValue);
                webView.loadUrl(url, extraHeaders);
                Logger2.log("bannerorseven       :startLoginActivity" + url);
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initData2() {
        Toolbar toolbar = (Toolbar) findViewCached(com.dorbebex.club.R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        this.actionBar = getSupportActionBar();
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            // The title is set and then hidden by setDisplayShowTitleEnabled(false), so only the
            // home/up arrow shows.
            actionBar.setTitle("荣耀粉丝七周年");
            this.actionBar.setDisplayShowHomeEnabled(true);
            this.actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.show();
        }


        loadingLayout = findViewCached(com.dorbebex.club.R.id.ll_loading_progress_layout);
        // The loading layout starts hidden. onPageFinished hides it again, and nothing in this
        // class makes it visible.
        loadingLayout.setVisibility(View.GONE);

        webView = (WebView) findViewCached(com.dorbebex.club.R.id.webview_join_activity);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgent = webView.getSettings().getUserAgentString();
        String appVersionCode = ";honorfansclub;versionCode=10025010";
        // Appends an app marker with a fixed version code to the default user agent, so pages can
        // tell this container apart from a plain browser.
        webView.getSettings().setUserAgentString(userAgent + appVersionCode);

        webView.requestFocus();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Removes these named interfaces before the share bridge is added, so the page sees only
        // the interface registered below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Exposes the bridge to page script under the name INTERFACE_NAME.
        webView.addJavascriptInterface(new ShareJsInterface(this, webView), ShareJsInterface.INTERFACE_NAME);


        webView.setWebChromeClient(new WebChromeHelper() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms each alert result at once, so page script waiting on alert() resumes
                // without user input.
                result.confirm();
                return false;
            }
        });
        WebView webViewParam = webView;
        BaseWebViewClient webViewClient = new BaseWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingLayout.setVisibility(View.GONE);
                Logger2.log("lanrenplay   onPageFinished");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Local addresses load in this same view. Every other address is dropped, because
                // returning true tells the WebView the app has handled the navigation.
                if (UrlUtils.isLocalUrl(url)) {
                    view.loadUrl(url);
                }
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


        };
        // The NBS agent attaches the client itself for instrumented WebViews
        if (!(webViewParam instanceof WebView)) {
            webViewParam.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webViewParam, webViewClient);
        }


    }


    /**
     * Inner class, so it can read the enclosing activity's shareListener and post to its main
     * thread.
     */
    public class ShareJsInterface {
        public static final String INTERFACE_NAME = "HwFans_Annivarsary";
        public WebView webView;
        public Activity activity;

        public ShareJsInterface(Activity m,WebView webView) {
            this.activity = m;
            this.webView = webView;
        }

        /**
         * Bridge methods are called off the UI thread, so building and showing the dialog is
         * posted to the main thread with zero delay.
         */
        @JavascriptInterface
        public void shareAnnivarsary() {
            AnnivarsaryWebActivity.this.runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = ShareDialog.createShareDialogDefault(activity, shareListener);
                    DialogUtils.show(dialog);
                }
            }, 0L);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace starts before super.onCreate, and activityCreateEndIns runs last, so the
        // measurement spans the whole creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The window style is applied only on Android 10 (Q) and later.
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Clears all cookies in the app's shared CookieManager, session cookies included, and
        // flushes them to storage. The next page load, in any WebView, therefore starts without
        // them.
        CookieSyncManager.createInstance(HwFansApplication.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.flush();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            if (webView.getSettings() != null) {
                webView.getSettings().setSupportZoom(false);
            }
            // Passing false clears only the in-memory cache and leaves disk cache files.
            webView.clearCache(false);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            // Set to null after destroy so later checks see no WebView.
            webView = null;
        }
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // The decor view's children are detached before super.onDestroy runs.
        root.removeAllViews();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return com.dorbebex.club.R.layout.activity_blog_active_join;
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
        // The state monitor is told about start and stop before the super calls, matching the
        // other NBS wrappers in this class.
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
