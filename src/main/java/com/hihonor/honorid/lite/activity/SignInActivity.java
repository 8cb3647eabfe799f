/*
 * Runs a sign-in flow either in an embedded web view or in an external browser tab, then reports
 * the outcome to the callback held by the shared configuration. onCreate reads the configuration
 * from WebViewPool and picks a path from the sign-in mode. The in-app path inflates the layout and
 * creates the handler before the web view client, because the client is built with that handler.
 * SignInHandler turns each message into an AuthResult, invokes the callback and finishes the
 * activity on success or failure. onDestroy detaches the web view and returns it to the pool.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.List;

import unnamed.AuthResult;
import unnamed.ConfigStore;
import unnamed.InstalledBrowsers;
import unnamed.JsBridge;
import unnamed.LogUtil;
import unnamed.SignInMode;
import unnamed.SignInWebViewClient;
import unnamed.StatusBarHelper;
import unnamed.TabIntent;
import unnamed.UiUtils;
import unnamed.WebViewPool;

/**
 * SignInActivity.
 */
@NBSInstrumented
public class SignInActivity extends Activity {
    private static final String TAG = "SignInActivity";

    /**
     * Borrowed from the pool in initWebView and handed back in onDestroy; it stays null when the
     * browser path is taken.
     */
    public WebView webView;

    public ConfigStore config;

    /**
     * Created only by showSignInPage; onKeyDown posts the cancel message to it.
     */
    public Handler handler;

    public SignInWebViewClient webViewClient;

    /**
     * Holds the pooled web view; onDestroy checks it for null because the browser path never sets
     * it.
     */
    public LinearLayout container;

    public NBSTraceUnit traceUnit;

    /**
     * Maps what-codes to AuthResult objects for the callback. Code 0 carries code, region code and
     * security level with result code 200. Code -1 carries the error code and description from the
     * bundle. Code 3 reports a cancel with result code -100.
     */
    public class SignInHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            AuthResult authResult = new AuthResult();
            switch (msg.what) {
                // sign-in succeeded
                case 0:
                    String code = bundle.getString("code");
                    String regionCode = bundle.getString("regionCode");
                    authResult.setSuccess(true);
                    authResult.setCode(code);
                    authResult.setRegionCode(regionCode);
                    authResult.setSecurityLevel(bundle.getString("securityLevel"));
                    authResult.setResultCode(200);
                    LogUtil.info(TAG, "handle MSG_OAUTH_SUCCESS", true);
                    config.getCallback().onResult(authResult);
                    // Finishing right after the callback ends the flow, so onDestroy hands the web
                    // view back to the pool.
                    finish();
                    break;
                // sign-in failed
                case -1:
                    int errorCode = bundle.getInt("error");
                    String errorDesc = bundle.getString("errorDescription");
                    authResult.setSuccess(false);
                    authResult.setResultCode(errorCode);
                    authResult.setDescription(errorDesc);
                    LogUtil.info(TAG, "handle MSG_OAUTH_FAIL", true);
                    config.getCallback().onResult(authResult);
                    LogUtil.debug(TAG, "errorCode " + errorCode
                            + " errorDescription = " + errorDesc, true);
                    finish();
                    break;
                // sign-in cancelled by the user
                case 3:
                    // Unlike the other two cases, this branch does not finish; when it comes from
                    // the back key, the key event still falls through to the default handling in
                    // onKeyDown.
                    int errCode = -100;
                    String errDesc = "operation canceled";
                    authResult.setResultCode(errCode);
                    authResult.setSuccess(false);
                    authResult.setDescription(errDesc);
                    config.getCallback().onResult(authResult);
                    LogUtil.debug(TAG, "errorCode = " + errCode + " " + errDesc + " ", true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the embedded sign-in view. Any exception while wiring it is logged and closes the
     * activity, and no result is sent to the callback on that path.
     */
    public final void initWebView() {
        try {
            container = findViewById(R.id.layout_web);
            UiUtils.adaptLayout(this, container);
            // Relies on handler being set already, which showSignInPage does just before calling
            // this method.
            webViewClient = new SignInWebViewClient(this, handler);
            webView = WebViewPool.getInstance().obtainWebView(this, "SignInConfiguration");
            // -1 for width and height is MATCH_PARENT, so the web view fills the container.
            container.addView(webView, -1, -1);
            // The address is the configuration's prefix and suffix joined with no separator;
            // openBrowserSignIn builds the same string.
            String signinUrl = config.getUrlPrefix() + config.getUrlSuffix();
            webView.loadUrl(signinUrl);
            LogUtil.debug(TAG, "sigin url " + signinUrl, true);
            JsBridge jsBridge = new JsBridge(this, config, new AuthResult());
            // Page script reaches the bridge under the name liteJs; the bridge gets its own empty
            // AuthResult.
            webView.addJavascriptInterface(jsBridge, "liteJs");
            if (!(webView instanceof WebView)) {
                webView.setWebViewClient(webViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient((WebView) webView, webViewClient);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage(), true);
            finish();
        }
    }

    /**
     * Compares the countryCode parameter case-insensitively, so "CN" and "cn" both load the page
     * in-app, and any other value goes to an external browser.
     */
    public final void routeSignIn() {
        String targetCountryCode = config.getParam("countryCode");
        if (TextUtils.equals(targetCountryCode.toLowerCase(), "cn")) {
            showSignInPage();
        } else {
            openBrowserSignIn();
        }
    }

    /**
     * Falls back to the embedded page when no browser package is found. Otherwise it opens the
     * address in a browser tab and finishes this activity whether or not the launch succeeded, so
     * this path never sends a result to the callback.
     */
    public final void openBrowserSignIn() {
        List<String> browsers = InstalledBrowsers.getBrowserPackages(SignInActivity.this);
        if (browsers.size() == 0) {
            showSignInPage();
        } else {
            try {
                TabIntent tabIntent = buildTabIntent();
                String targetUrl = config.getUrlPrefix() + config.getUrlSuffix();
                // NEW_TASK starts the tab in its own task, apart from this activity, which
                // finishes right after.
                tabIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package com.android.chrome is preferred when it is in the list; otherwise
                // the first package returned is used.
                if (browsers.contains("com.android.chrome")) {
                    tabIntent.intent.setPackage("com.android.chrome");
                } else {
                    tabIntent.intent.setPackage(browsers.get(0));
                }
                tabIntent.launchUrl(SignInActivity.this, Uri.parse(targetUrl));
            } catch (ActivityNotFoundException e) {
                LogUtil.error(TAG, "activity not found! ", true);
            }
            finish();
        }
    }

    /**
     * Tab intent with the page title shown and share state 2 passed to the builder.
     */
    public final TabIntent buildTabIntent() {
        TabIntent.TabIntentBuilder builder = new TabIntent.TabIntentBuilder();
        builder.setShowTitle(true);
        builder.setShareState(2);
        return builder.build();
    }

    /**
     * In-app path. FLAG_SECURE keeps the sign-in page out of screenshots and screen recordings.
     * The handler must be created before initWebView because the web view client is built with it.
     */
    public final void showSignInPage() {
        setContentView(R.layout.signin_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        UiUtils.setupWindow(getWindow());
        StatusBarHelper.setStatusBarStyle(this, false);
        handler = new SignInHandler();
        initWebView();
    }

    public final void dispatchSignInMode() {

        // Mode 1 forces the browser tab, mode 2 forces the embedded page, and any other value lets
        // routeSignIn decide by country code.
        switch (SignInMode.getMode()) {
            case 1:
                openBrowserSignIn();
                break;
            case 2:
                showSignInPage();
                break;
            default:
                routeSignIn();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "SignInActivity onCreate", true);
        config = WebViewPool.getInstance().getConfig();
        // Without a configuration there is no address or callback, so the activity closes at once.
        if (config == null) {
            LogUtil.error(TAG, "configuration is null", true);
            finish();
            // The early return still calls the create-end hook, so the tracing started at the top
            // is closed on this path too.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        dispatchSignInMode();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "SignInActivity onDestroy", true);
        // container is set only on the embedded path, while releaseWebView is called in every
        // case, even when no web view was obtained.
        if (container != null) {
            container.removeView(webView);
        }
        WebViewPool.getInstance().releaseWebView(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's own history. Only when none is left is the cancel
        // message (what 3) posted, and the key then reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            handler.sendEmptyMessage(3);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        LogUtil.info(TAG, "SignInActivity onPause", true);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        LogUtil.info(TAG, "SignInActivity onResume", true);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                this.getClass().getName());
        LogUtil.info(TAG, "SignInActivity onStop", true);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
