/*
 * Hosts a web page for a sign-in style flow and turns messages posted to its handler into a result
 * object for the callback held by the shared configuration. onCreate sets the layout and then
 * calls initWebView, which reads the config from the WebViewPool singleton, obtains a pooled web
 * view for the config type, loads baseUrl plus urlPath and attaches a LiteWebViewClient built
 * around ResultHandler. The handler picks a result class from the config type, reports success or
 * failure for message codes -1, 0 and 2, and then finishes the activity. Lifecycle overrides wrap
 * the superclass calls in NBS tracing hooks.
 */
package com.hihonor.honorid.lite;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import unnamed.AuthResult;
import unnamed.AuthResult2;
import unnamed.WebViewPool;
import unnamed.AuthConfig;
import unnamed.LiteWebViewClient;
import unnamed.ChkPwdResult;
import unnamed.AuthResultCallback;

@NBSInstrumented
public class LiteAuthActivity extends Activity {

    public WebView webView;

    public LiteWebViewClient webViewClient;

    public LinearLayout webContainer;

    public Handler handler;

    public AuthConfig authConfig;

    public NBSTraceUnit _nbsTraceUnit;

    /**
     * Non-static inner class, so it reads authConfig and calls finish on the enclosing activity.
     * It runs on the thread whose looper was current when it was built, which is the main thread
     * since initWebView runs from onCreate.
     */
    public class ResultHandler extends Handler {
        public ResultHandler() {
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            Log.e("LiteAuthActivity", "handleMessage ");
            super.handleMessage(message);
            Bundle data = message.getData();
            // The result type depends on the configuration that opened this page
            AuthResultCallback authResult = new AuthResult2();
            // Both type checks run in turn, and the later match wins; any other config type keeps
            // the AuthResult2 default.
            if (TextUtils.equals(getAuthConfig(LiteAuthActivity.this).getConfigType(), "SignInConfiguration")) {
                authResult = new AuthResult();
            }
            if (TextUtils.equals(getAuthConfig(LiteAuthActivity.this).getConfigType(), "ChkUserPwdConfiguration")) {
                authResult = new ChkPwdResult();
            }
            int i = message.what;
            // Failure: the error code and description are read from the message bundle, passed to
            // the callback as is, and the page closes.
            if (i == -1) {
                int errorCode = data.getInt("error");
                String string = data.getString("errorDescription");
                authResult.setSuccess(false);
                authResult.setResultCode(errorCode);
                authResult.setErrorDescription(string);
                Log.e("LiteAuthActivity", "result " + authResult.toString());
                getAuthConfig(LiteAuthActivity.this).getCallback().onResult(authResult);
                Log.e("LiteAuthActivity", "errorCode " + errorCode + " errorDescription = " + string);
                LiteAuthActivity.this.finish();
            } else if (i != 0) {
                // Success without a code: the result carries 200 and nothing else. Other codes,
                // such as 1 or 3, fall through with no callback and leave the activity open.
                if (i == 2) {
                    authResult.setSuccess(true);
                    authResult.setResultCode(200);
                    Log.e("LiteAuthActivity", "result " + authResult.toString());
                    getAuthConfig(LiteAuthActivity.this).getCallback().onResult(authResult);
                    LiteAuthActivity.this.finish();
                }
            } else {
                // Success with an authorization code: the "code" string from the bundle is set on
                // the result, which is cast to AuthResult for that purpose.
                String code = data.getString("code");
                authResult.setSuccess(true);
                ((AuthResult) authResult).setCode(code);
                authResult.setResultCode(200);
                Log.e("LiteAuthActivity", "result " + authResult.toString());
                getAuthConfig(LiteAuthActivity.this).getCallback().onResult(authResult);
                LiteAuthActivity.this.finish();
            }
        }
    }

    /**
     * Static accessor used by ResultHandler. It returns null until initWebView has stored a
     * config.
     */
    public static AuthConfig getAuthConfig(LiteAuthActivity liteAuthActivity) {
        return liteAuthActivity.authConfig;
    }

    public final void initWebView() {
        WebView view;
        // The handler is built first because the web view client below needs it in its
        // constructor.
        this.handler = new ResultHandler();
        AuthConfig config = WebViewPool.getInstance().getConfig();
        this.authConfig = config;
        // Without a config there is no callback to report to, so the activity just closes and no
        // result is delivered.
        if (config == null) {
            finish();
            return;
        }
        // Any failure while building the view, such as a missing container or pool error, is
        // logged and closes the activity, again without a callback.
        try {
            this.webContainer = (LinearLayout) findViewById(R.id.layout_web);
            this.webViewClient = new LiteWebViewClient(this.handler);
            WebView obtainWebView = WebViewPool.getInstance().obtainWebView(this, this.authConfig.getConfigType());
            this.webView = obtainWebView;
            // The web view fills the container.
            this.webContainer.addView(obtainWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The URL is plain concatenation with no separator added, so "a/" plus "b" gives
            // "a/b", while "a" plus "b" gives "ab".
            Log.e("LiteAuthActivity", this.authConfig.getBaseUrl() + this.authConfig.getUrlPath());
            this.webView.loadUrl(this.authConfig.getBaseUrl() + this.authConfig.getUrlPath());
            Log.e("LiteAuthActivity", "url = " + (this.authConfig.getBaseUrl() + this.authConfig.getUrlPath()));
            view = this.webView;
            LiteWebViewClient liteWebViewClient = this.webViewClient;
            // view is typed as WebView, so for any non-null view this test holds and the client is
            // set through NBSWebLoadInstrument.
            if (!(view instanceof WebView)) {
                view.setWebViewClient(liteWebViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient(view, liteWebViewClient);
            }
        } catch (Exception e) {
            Log.e("LiteAuthActivity", "initWebView : Exception " + e.toString());
            finish();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        // The layout must be in place before initWebView, because that method looks up
        // R.id.layout_web in it.
        setContentView(R.layout.signin_layout);
        initWebView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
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
