/*
 * Hosts a web page in a WebView that is created at runtime, with its URL and title taken from the
 * launching intent. onCreate reads the extras and calls openPage, which formats the URL and syncs
 * cookies. openPage then does one of three things: lets UrlUtils handle the link, hands a non-web
 * URL to another app, or calls initView to build the action bar and WebView and load the page. The
 * inner download listener and chrome client reach the WebView and progress bar through the static
 * getters. onResume and onPause pair up to time visits for two specific titles.
 */
package com.dorbebex.club.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_js.ScriptOfNomal;
import com.dorbebex.club.base.base_js.ScriptToShare;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.ActionbarCallback;
import unnamed.PageLoadClient;
import unnamed.UrlUtils;
import unnamed.ServiceLocator;
import unnamed.any;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.ApiUrls;
import unnamed.Analytics;
import unnamed.ScreenUtils;
import unnamed.DateUtils;

public class WebActivity1 extends BaseActivity {
    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";
    /**
     * Starts as the raw "url" extra; openPage replaces it with the formatted URL before initView
     * uses it for cookies and loading.
     */
    public String url;
    public RelativeLayout rl_no_network_rootview;
    public Button networkButton;
    public Intent intent;
    public String title;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Set in onResume only for the two tracked titles; onPause reads it to work out the stay
     * duration.
     */
    public Date starttime;
    public Date endTime;
    public FrameLayout webContainer;


    /**
     * Static accessors that the inner listener classes call instead of reading the fields
     * directly; either may return null before initView or after onDestroy.
     */
    public static WebView getWebView(WebActivity1 webActivity1) {
        return webActivity1.webView;
    }

    public static ProgressBar getProgressBar(WebActivity1 webActivity1) {
        return webActivity1.progressBar;
    }

    /**
     * On API 26 and above this opens the wireless settings screen with an extra flag; older
     * versions open the general settings screen. Clearing the selector makes the intent resolve
     * only by its action.
     */
    private void openNetworkSettings() {
        if (Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra("use_emui_ui", true);
            intent.setSelector(null);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SETTINGS_ACTION);
            intent.setSelector(null);
            startActivity(intent);
        }
    }

    /**
     * With an empty URL the activity closes without showing anything. For example, if
     * UrlUtils.handleUrl returns true, the link has been handled elsewhere and the activity
     * finishes. A non-web URL goes to whatever app accepts ACTION_VIEW, and the activity finishes
     * even when parsing or starting throws. Only a web URL reaches initView.
     */
    private void openPage() {
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }
        String formattedUrl = ScreenUtils.formatUrl(url, 0);
        // Logged-out users get all cookies removed; logged-in users get cookies set only for URLs
        // that UrlUtils says need them.
        if (!ScreenUtils.isLoggedIn()) {
            ServiceLocator.cookieHelper.removeCookies(getApplicationContext());
        } else if (UrlUtils.needsCookie(formattedUrl)) {
            ServiceLocator.cookieHelper.setCookie(formattedUrl);
        }
        if (UrlUtils.handleUrl(getApplicationContext(), formattedUrl, null, true, UrlUtils.OpenMode.DEFAULT)) {
            finish();
        } else if (!UrlUtils.isWebUrl(formattedUrl)) {
            try {
                Uri uri = Uri.parse(formattedUrl);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                viewIntent.setSelector(null);
                startActivity(viewIntent);
                finish();
            } catch (Exception ex) {
                finish();
            }
        } else {
            url = formattedUrl;
            initView();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as the application
     * context.
     */
    public static Intent newIntent(Context activity, String path, String title) {
        Intent intent = new Intent(activity, WebActivity1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", path);
        intent.putExtra("title", title);
        return intent;
    }

    public static void start(Activity activity, String path, String title) {
        activity.startActivity(newIntent(activity, path, title));
    }

    /**
     * Headers built here go only with the first loadUrl request. Later navigations rely on the
     * user agent suffix set in initView, which carries the same version code.
     */
    private Map<String, String> getVersionCode() {
        Map<String, String> addHeaders = new HashMap<>();
        addHeaders.put("versionCode", String.valueOf(10003011));
        return addHeaders;
    }

    /**
     * Downloads are not saved inside the app: the download URL is handed to an external
     * ACTION_VIEW handler. The WebView then steps back from the page that triggered it, or the
     * activity closes if there is no history.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Logger2.log("url : " + url);
            Logger2.log("userAgent : " + userAgent);
            Logger2.log("contentDisposition : " + contentDisposition);
            Logger2.log("mimetype : " + mimetype);
            Logger2.log("contentLength : " + contentLength);
            // An empty URL returns early, so neither the external launch nor the back navigation
            // happens.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                Uri uri = Uri.parse(url);
                Logger2.e("validUrlacme   = shouldOverrideUrlLoading ACTION_VIEW8");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception e) {
            }
            if (WebActivity1.getWebView(WebActivity1.this) != null) {
                if (WebActivity1.getWebView(WebActivity1.this).canGoBack()) {
                    WebActivity1.getWebView(WebActivity1.this).goBack();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Mirrors load progress on the progress bar. For example, 40 shows the bar at 40, and 100
     * hides it: 8 and 0 are View.GONE and View.VISIBLE.
     */
    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (WebActivity1.getProgressBar(WebActivity1.this) != null) {
                WebActivity1.getProgressBar(WebActivity1.this).setProgress(newProgress);
                if (100 == newProgress) {
                    WebActivity1.getProgressBar(WebActivity1.this).setVisibility(8);
                } else {
                    WebActivity1.getProgressBar(WebActivity1.this).setVisibility(0);
                }
            }
        }
    }

    /**
     * Walks four hidden InputMethodManager fields by reflection and nulls each one that holds a
     * View created with this context. It stops at the first View owned by another context. Null or
     * non-View values are skipped, and a missing field is caught and printed without stopping the
     * loop.
     */
    public static void clearInputMethodViews(Context activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        String[] views = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};

        for (int index = 0; index < views.length; index++) {
            String curView = views[index];
            try {
                Field field = inputMethodManager.getClass().getDeclaredField(curView);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object obj = field.get(inputMethodManager);
                if (obj == null || !(obj instanceof View)) {
                    continue;
                }

                View view = (View) obj;
                if (view.getContext() == activity) {
                    field.set(inputMethodManager, null);
                } else {
                    break;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Removing every view from the decor view takes the WebView and the rest of the layout off the
     * window as soon as finish is called; onDestroy repeats this.
     */
    @Override
    public void finish() {
        // Detach all views from the window before finishing
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }


    @Override
    public void widgetClick(View v) {
        // Only the button on the no-network panel is handled; it opens system network settings.
        if (networkButton == v) {
            openNetworkSettings();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_webview_layout;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public Toolbar initToolbar() {
        toolbar =  findViewById(R.id.toolbar);
        return toolbar;
    }

    /**
     * Runs only from openPage, after url holds the formatted web URL. The WebView is built here
     * rather than inflated and is added to web_container, so webView stays null until this runs.
     */
    @Override
    public void initView() {
        Logger2.e("WebActivity","initActionBar："+System.currentTimeMillis());
        mActionBar = null;
        ActionbarController fansActionBar = new ActionbarController(this, getSupportActionBar());
        fansActionBar.setCallback(new ActionbarCallback(this));
        fansActionBar.setTitle(title);
        mActionBar = fansActionBar;
        webContainer = findViewById(R.id.web_container);
        webView = new WebView(this);
        if (webView != null & webContainer != null) {
            webContainer.addView(webView);
        }
        progressBar = findViewById(R.id.progressbar);
        String userAgentString = webView.getSettings().getUserAgentString();
        // Appends a fixed app token and the same version code sent in the headers, so every
        // request from this WebView carries them.
        webView.getSettings().setUserAgentString(userAgentString + ";acmeapp;versionCode=10003011");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        // File and content access, geolocation and password saving are off, while JavaScript and
        // DOM storage are on for the two bridges below.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pages can call these Java objects under the names "ScriptToShare" and "FansLive".
        webView.addJavascriptInterface(new ScriptToShare(this, webView), "ScriptToShare");//和H5通信交互
        webView.addJavascriptInterface(new ScriptOfNomal(this, webView), "FansLive");
        ScreenUtils.setupWebView(webView, this, ApiUrls.getServerUrl());
        webView.setDownloadListener(new DownloadHandler());//跳会落地页供用户手动下载。
        webView.setWebChromeClient(new ProgressChromeClient());//监听webview加载进度
        // On API 11 to 16 these three platform-added JavaScript interfaces are removed from the
        // WebView.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        Logger2.e("WebActivity","initWebView："+System.currentTimeMillis());
        // Repeats the cookie sync from openPage on the now-formatted URL, just before loading.
        if (!ScreenUtils.isLoggedIn()) {
            ServiceLocator.cookieHelper.removeCookies(this);
        } else if (UrlUtils.needsCookie(url)) {
            ServiceLocator.cookieHelper.setCookie(url);
        }
        Logger2.e("WebActivity","synCookies："+System.currentTimeMillis());
        rl_no_network_rootview = findViewById(R.id.rl_no_network_rootview);
        networkButton = findViewById(R.id.fans_bt_set_network);
        if (networkButton != null) {
            networkButton.setOnClickListener(this);
        }
        // Offline, the WebView is hidden and the no-network panel shown, but the URL is still
        // loaded below. Connectivity is checked only here, so coming back online does not swap the
        // views.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            webView.setVisibility(View.GONE);
            if (rl_no_network_rootview != null) {
                rl_no_network_rootview.setVisibility(View.VISIBLE);
            }
        } else {
            webView.setVisibility(View.VISIBLE);
            if (rl_no_network_rootview != null) {
                rl_no_network_rootview.setVisibility(View.GONE);
            }
        }
        Logger2.e("WebActivity","hasActiveNetwork："+System.currentTimeMillis());
        webView.setWebViewClient(new PageLoadClient(this));
        webView.loadUrl(url,getVersionCode());
        Logger2.e("WebActivity","setWebViewClient："+System.currentTimeMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 with RESULT_OK reloads the current page.
        if ((requestCode == 0) && (resultCode == RESULT_OK)) {
            Logger2.log(" login return success!");
            webView.reload();
        }
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@any Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.e("WebActivity","onCreate："+System.currentTimeMillis());
        // Pages are opened during onCreate, so a null intent finishes the activity before openPage
        // runs.
        intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        openPage();
    }

    @Override
    public void onDestroy() {
        // The WebView is released through webViewHelper and the field cleared, so the static
        // getters return null afterwards. The decor view is emptied and the input method
        // references are cleared before super.onDestroy.
        ServiceLocator.webViewHelper.destroy(webView);
        webView = null;
        ViewGroup ll = (ViewGroup) getWindow().getDecorView();
        if (ll != null) {
            ll.removeAllViews();
        }
        clearInputMethodViews(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when there is none does the default handling
        // close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // For the two tracked titles, this logs a stay duration from starttime, which onResume
        // set. The lifecycle always runs onResume before onPause, so starttime is set whenever one
        // of these titles matches.
        if (title != null && !title.equals("")) {
            if (title.equals("腰果商店")) {
                endTime = DateUtils.now();
                Analytics.onEvent(this, "腰果商店", "退出 停留时长" + DateUtils.getDuration(endTime, starttime));
            } else if (title.equals("EMUI官网")) {
                endTime = DateUtils.now();
                Analytics.onEvent(this, "EMUI官网", "退出 停留时长" + DateUtils.getDuration(endTime, starttime));
            }
        }
        // Runs on every pause whatever the title; onResume has no matching Analytics.onResume
        // call.
        Analytics.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.e("WebActivity","onResume："+System.currentTimeMillis());
        // Records the start time and logs a start event for the same two titles that onPause
        // times; other titles are not tracked.
        if (title != null && !title.equals("")) {
            if (title.equals("腰果商店")) {
                starttime = DateUtils.now();
                Analytics.onEvent(this, "腰果商店", "启动");
            } else if (title.equals("EMUI官网")) {
                starttime = DateUtils.now();
                Analytics.onEvent(this, "EMUI官网", "启动");
            }
        }
    }
}
