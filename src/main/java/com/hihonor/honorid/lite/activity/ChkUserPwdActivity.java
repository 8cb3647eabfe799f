/*
 * Hosts a password-check web page in a secure window and reports failures posted by its web view
 * client to the callback in the shared configuration. initWebView reads the config from the
 * WebViewPool singleton, builds an ErrorHandler that holds that config and a weak reference to
 * this activity, wraps the handler in a ChkPwdWebViewClient, exposes a JsBridge to page scripts
 * and loads baseUrl plus urlPath. onDestroy detaches the web view from its container and hands it
 * back to the pool. The back key steps through page history before it leaves the activity.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import java.lang.ref.WeakReference;

import unnamed.StatusBarHelper;
import unnamed.ChkPwdWebViewClient;
import unnamed.AuthResult2;
import unnamed.WebViewPool;
import unnamed.JsBridge;
import unnamed.AuthConfig;
import unnamed.UiUtils;
import unnamed.Logger;
import unnamed.AuthResultCallback;
import unnamed.ResultListener;

@NBSInstrumented
public class ChkUserPwdActivity extends Activity {

    public WebView webView;

    public ChkPwdWebViewClient webViewClient;

    public Handler handler;

    public LinearLayout webContainer;

    public AuthConfig authConfig;

    public NBSTraceUnit _nbsTraceUnit;

    /**
     * Static, and it holds the activity only weakly, so queued messages do not keep a destroyed
     * activity alive. It takes the config at construction instead of reading it from the activity.
     */
    public static class ErrorHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public AuthConfig authConfig;

        public ErrorHandler(AuthConfig authConfig, ChkUserPwdActivity chkUserPwdActivity) {
            this.activityRef = new WeakReference<>(chkUserPwdActivity);
            this.authConfig = authConfig;
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle data = message.getData();
            AuthResultCallback authResult = new AuthResult2();
            // Only failure messages are handled here; any other code is ignored.
            if (message.what == -1) {
                int i = data.getInt("error");
                String string = data.getString("errorDescription");
                authResult.setSuccess(false);
                authResult.setResultCode(i);
                authResult.setErrorDescription(string);
                ResultListener callback = this.authConfig.getCallback();
                // A config without a callback still closes the page; the result is just not
                // delivered.
                if (callback != null) {
                    callback.onResult(authResult);
                }
                Log.e("ChkUserPwdActivity", "errorCode " + i + " errorDescription = " + string);
                // The activity may already have been collected, in which case there is nothing to
                // finish.
                if (this.activityRef.get() != null) {
                    this.activityRef.get().finish();
                }
            }
        }
    }

    public final void initWebView() {
        AuthConfig config = WebViewPool.getInstance().getConfig();
        this.authConfig = config;
        if (config == null) {
            finish();
            return;
        }
        try {
            // Built inside the try after the config check, so the handler stays null when the
            // activity finishes early.
            this.handler = new ErrorHandler(this.authConfig, this);
            this.webContainer = (LinearLayout) findViewById(R.id.layout_web);
            this.webViewClient = new ChkPwdWebViewClient(this.handler);
            WebView obtainWebView = WebViewPool.getInstance().obtainWebView(this, this.authConfig.getConfigType());
            this.webView = obtainWebView;
            // -1 is MATCH_PARENT, so the web view fills the container in both directions.
            this.webContainer.addView(obtainWebView, -1, -1);
            // Registered before loadUrl, because WebView injects interface objects only on the
            // next page load, so the first page can reach "liteJs". The bridge gets its own
            // AuthResult2 rather than going through the handler.
            this.webView.addJavascriptInterface(new JsBridge(this, this.authConfig, new AuthResult2()), "liteJs");
            WebView view = this.webView;
            ChkPwdWebViewClient client = this.webViewClient;
            if (!(view instanceof WebView)) {
                view.setWebViewClient(client);
            } else {
                NBSWebLoadInstrument.setWebViewClient(view, client);
            }
            // Unlike the sign-in activity, the client is attached before the load starts.
            String str = this.authConfig.getBaseUrl() + this.authConfig.getUrlPath();
            Logger.log("ChkUserPwdActivity", "load url=" + str, true);
            this.webView.loadUrl(str);
        } catch (Exception e) {
            Log.e("ChkUserPwdActivity", "initWebView : Exception " + e.toString());
            finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.signin_layout);
        // FLAG_SECURE: keep the password page out of screenshots
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Window and root view setup runs after setContentView, because R.id.root_view comes from
        // that layout, and before initWebView.
        UiUtils.configureWindow(getWindow());
        UiUtils.configureRootView(this, findViewById(R.id.root_view));
        StatusBarHelper.setStatusBar(this, true);
        initWebView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        Log.e("ChkUserPwdActivity", "SignInActivity onDestroy");
        // The container is null if initWebView finished early. The view is detached before release
        // so that a pooled view can later be added to another parent, which addView refuses while
        // a parent is still set.
        LinearLayout linearLayout = this.webContainer;
        if (linearLayout != null) {
            linearLayout.removeView(this.webView);
        }
        WebViewPool.getInstance().releaseWebView(this.webView);
        super.onDestroy();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back steps back through the page history first, and leaves the activity only when
        // there is none. Throws if webView was never obtained.
        if (i != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        this.webView.goBack();
        return true;
    }

    @Override // android.app.Activity
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override // android.app.Activity
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override // android.app.Activity
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override // android.app.Activity
    public void onStop(){
       NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
