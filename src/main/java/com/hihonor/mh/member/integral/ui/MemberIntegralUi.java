/*
 * Shows a web page whose address arrives in the url intent extra, inside a layout with a title bar
 * and a progress bar. onCreate inflates the binding, configures WebView settings and the
 * JavaScript bridge, then attaches the clients and loads the page. configureWebSettings must run
 * before setupWebView, because the clients and the first load use the bridge it creates. Page
 * events feed updateProgress and updateTitle, and back presses walk the page history before
 * closing the activity.
 */
package com.hihonor.mh.member.integral.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.mh.member.integral.R;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.Nullable;
import unnamed.ServiceJumpManager;
import unnamed.TitleBarBinding;
import unnamed.WebJsBridge;
import unnamed.WebPageLayoutBinding;

/**
 * Member points page.
 *
 */
@NBSInstrumented
public class MemberIntegralUi extends FragmentActivity {
    /**
     * blankUrl.
     */
    public final String blankUrl = "about:blank";
    /**
     * Load value at which the progress bar is hidden again.
     */
    public final int maxProgress = 100;
    public WebPageLayoutBinding binding;
    public TitleBarBinding titleBarBinding;
    public WebView webView;
    /**
     * Created in configureWebSettings; setupWebView and onPageStarted need it to exist already.
     */
    public WebJsBridge jsBridge;
    /**
     * Read from the intent; if it is empty, onCreate finishes before any view is set up.
     */
    public String url;

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // Enable JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Disable file access
        webSettings.setAllowFileAccess(false);
        // File URLs may read neither other files nor other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Disable content access
        webSettings.setAllowContentAccess(false);
        // Enable local storage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Use the default cache mode
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Set Display size
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Allow http/https mixing
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A failure to set the cookie policy is only logged, so the rest of the setup still runs.
        try {
            // Allow third-party cookies
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } catch (Throwable e) {
            CommonUtils.logError(e.toString());
        }

        // The force-dark setting exists only from Android Q. It is turned on only when the system
        // is in night mode and ServiceJumpManager reports ready, and is turned off in every other
        // case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark-color mode
            boolean isDarkMode = CommonUtils.isNightMode(this);
            if (isDarkMode && ServiceJumpManager.getInstance().isReady()) {
                webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }

        // Remove potential security artifacts

        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // The bridge is built on this web view, and page script reaches it as hicareJsInterface.
        jsBridge = new WebJsBridge(webView);
        webView.addJavascriptInterface(jsBridge, "hicareJsInterface");
    }

    public final void setupWebView() {
        // Page start sets progress to 1, so the bar shows even before the chrome client reports.
        // Page finish forces the maximum, so the bar hides even if the last progress report was
        // lower.
        NBSWebViewClient webViewClient = new NBSWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                // Keeps the bridge's address in step with every page that starts loading,
                // including back navigations.
                jsBridge.setUrl(s);
                updateProgress(1);
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                updateProgress(maxProgress);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }

        });
        // Set before loadUrl, so the bridge has the address even before onPageStarted fires.
        jsBridge.setUrl(url);
        webView.loadUrl(url);
    }

    /**
     * Update progress bar.
     *
     * @param newProgress H5 progress
     */
    public final void updateProgress(int newProgress) {
        HwProgressBar progressBar = binding.progressBar;
        String template = getResources().getString(R.string.mi_txt_progress);
        progressBar.setContentDescription(String.format(Locale.ROOT, template, newProgress));
        if (newProgress > 0 && newProgress < maxProgress) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        progressBar.setProgress(newProgress);
    }

    /**
     * Update web page title.
     *
     * @param webTitle H5 title information
     */
    public final void updateTitle(String webTitle) {
        if (!blankUrl.equalsIgnoreCase(webTitle)) {
            if (TextUtils.isEmpty(webTitle)) {
                webTitle = "";
            }
            titleBarBinding.titleText.setText(webTitle);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setTitle("");
        // requestWindowFeature has to come before any content is set, which is why it precedes the
        // binding inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int backgroundColor = getResources().getColor(R.color.mi_background);
        // Drawing system bar backgrounds is what lets setStatusBarColor take effect; the bar takes
        // the page background colour.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(backgroundColor);
        url = getIntent().getStringExtra("url");
        // Defaults to true when the caller does not pass the extra, and is handed on to
        // setLightStatusBar.
        boolean isLightMode = getIntent().getBooleanExtra("isLight", true);
        // A missing or empty url closes the activity. The create-end hook is still called before
        // returning, so tracing is closed.
        if (TextUtils.isEmpty(url)) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // set status bar color and font color
        if (isLightMode) {
            CommonUtils.setLightStatusBar(getWindow(), true);
        } else {
            CommonUtils.setLightStatusBar(getWindow(), false);
        }
        binding = WebPageLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        titleBarBinding = binding.titleBar;
        webView = binding.webView;
        // The title bar's back image goes through onBackPressed, so it also steps back through the
        // page history first.
        titleBarBinding.backImage.setOnClickListener(this::onBackClicked);
        configureWebSettings();
        setupWebView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null when onCreate returned early. Otherwise the page is swapped for a blank
        // one, the view is detached from the root, and its history is cleared.
        if (binding != null) {
            binding.webView.loadUrl("about:blank");
            binding.getRoot().removeView(webView);
            binding.webView.clearHistory();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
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

    public NBSTraceUnit traceUnit;
}
