/*
 * Base for fragments whose WebView, request headers and progress bar come from subclasses. Every
 * load goes through loadUrlWithHeaders and does nothing when the network is down. reloadPage
 * reloads the page in place, or loads the pending URL again when the page is empty or
 * "about:blank". onUrlChanged records each reported URL as the current one and keeps the first as
 * the pending URL. Network events from the event bus reload visible pages. initWebChromeClient
 * builds a progress-aware chrome client and stores it as chromeHelper, which then receives
 * activity results and is reset by clearWebState on destroy along with JS interfaces and cache.
 */
package com.dorbebex.club.base.base_web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.base.fragment.BaseActionFragment;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ConfigUtils;
import unnamed.Logger2;
import unnamed.Nullable;
import unnamed.NetUtil;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.WebChromeHelper;
import unnamed.WebLogger;

public abstract class BaseWebFragment extends BaseActionFragment {
    public WebChromeHelper chromeHelper;
    /**
     * The last URL passed to onUrlChanged.
     */
    public String currentUrl;
    /**
     * The URL that reloadCurrent loads. It is filled by the first URL reported while it is empty,
     * or set directly through setPendingUrl.
     */
    public String pendingUrl;
    public boolean needsReload;
    /**
     * Names returned by the JS bridge for each added interface, so that clearWebState can remove
     * them.
     */
    public final List<String> jsInterfaces = new ArrayList<>();
    /**
     * Set to true by loadUrlWithHeaders before each load; only setLoading changes it.
     */
    public boolean loading = false;
    /** Asks for the permissions a page's file input needs; the answer goes to onActivityPermissionResult. */
    public PermissionUtils.PermissionLauncher launcherHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate. Its callback takes the pending request, and a
        // result that arrives with no pending request is dropped.
        launcherHelper = PermissionUtils.registerForFragment(this, result -> {
            PermissionUtils.PermissionResult request = launcherHelper.pollRequest();
            if (request != null) {
                onActivityPermissionResult(request, result);
            }
        });
    }

    public PermissionUtils.PermissionLauncher getLauncherHelper() {
        return launcherHelper;
    }

    public boolean isPageVisible() {
        return isVisible() && getUserVisibleHint();
    }

    /** The network came back or went away. */
    public void receiveNetEvent(Event event) {
        // Any code other than CONNECT counts as a disconnect. receiveEvent only sends CONNECT and
        // DISCONNECT here.
        if (event.getCode() == CommonEvent.EventCode.CODE_NETWORK_CONNECT) {
            onNetConnected();
        } else {
            onNetUnConnect();
        }
    }


    public void loadUrlWithHeaders(String str, Map<String, String> map) {
        // Nothing happens with no network, a null WebView or a null URL.
        if (NetUtil.isNetworkAvailable(getContext())) {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }
            if (str != null) {
                setLoading(true);
                // A logged-out user sees the offline page, but the URL is still loaded.
                if (!UserSession.isLoggedIn()) {
                    WebLogger.offlinePage.showOffline();
                } else {
                    WebLogger.trackUrl(str);
                }
                webView.loadUrl(str, map);
            }
        }
    }

    public void reloadPage(boolean force) {
        if (NetUtil.isNetworkAvailable(getContext())) {
            WebView webView = getWebView();
            if (webView == null) {
                return;
            }
            String url = webView.getUrl();
            // A reload of an empty or blank page would just reload the blank page, so the pending
            // URL is loaded with headers instead.
            if (StringUtils.isEmpty(url) || "about:blank".equals(url)) {
                reloadCurrent();
                return;
            }
            // The config switch decides whether the offline page is shown or the URL is tracked.
            // Either way the WebView reloads.
            if (!ConfigUtils.isEnabled()) {
                WebLogger.offlinePage.showOffline();
            } else {
                WebLogger.trackUrl(url);
            }
            webView.reload();
        }
    }

    public final void loadBlank() {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        webView.loadUrl("about:blank");
    }

    @Override
    public boolean dealCustomKeyBackUp() {
        WebView webView = getWebView();
        // Back first moves through the WebView history and only falls to the parent when no
        // history is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.dealCustomKeyBackUp();
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        WebChromeHelper webChromeHelper = this.chromeHelper;
        if (webChromeHelper != null) {
            webChromeHelper.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        clearWebState();
        super.onDestroy();
    }

    @Override
    public void onNetConnected() {
        // Only a visible fragment reloads when the network returns.
        if (isVisible()) {
            reloadPage(false);
        }
    }

    @SuppressLint({"JavascriptInterface"})
    public final void addJsInterface(WebView webView, Object obj, String str) {
        String addInterface = WebLogger.jsBridge.addInterface(webView, obj, str);
        // An empty name means the bridge added nothing, so nothing is recorded for later removal.
        if (!StringUtils.isEmpty(addInterface)) {
            this.jsInterfaces.add(addInterface);
        }
    }

    public void clearWebState() {
        // getWebView() is passed as it is, even when it is null.
        WebLogger.jsBridge.removeInterfaces(getWebView(), this.jsInterfaces);
        WebLogger.cacheHelper.clearCache(getWebView());
        WebChromeHelper webChromeHelper = this.chromeHelper;
        if (webChromeHelper != null) {
            // Dropping the value callback means a pending file-chooser answer is no longer
            // delivered.
            webChromeHelper.setValueCallback(null);
        }
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
            case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
                receiveNetEvent(event);
                return;
            default:
                super.receiveEvent(event);
                return;
        }
    }

    public void initWebChromeClient(WebView webView) {
        if (webView == null) {
            return;
        }
        // The client is given the activity, the permission launcher and the progress bar before it
        // is installed. Storing it as chromeHelper lets onDealActivityResult and clearWebState
        // reach it.
        ProgressChromeClient progressChromeClient = new ProgressChromeClient();
        progressChromeClient.attachActivity(getActivity());
        progressChromeClient.attachLauncher(getLauncherHelper());
        progressChromeClient.setProgressBar(getProgressBar());
        webView.setWebChromeClient(progressChromeClient);
        setChromeHelper(progressChromeClient);
    }

    public abstract Map<String, String> getHeaders();

    public abstract ProgressBar getProgressBar();

    public abstract WebView getWebView();

    public abstract void bindWebView(WebView webView);

    public boolean needsReload() {
        return this.needsReload;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setChromeHelper(WebChromeHelper webChromeHelper) {
        this.chromeHelper = webChromeHelper;
    }

    public void setNeedsReload(boolean z) {
        this.needsReload = z;
    }

    public void setLoading(boolean z) {
        this.loading = z;
    }

    public final void reloadCurrent() {
        // A null pending URL makes loadUrlWithHeaders do nothing.
        loadUrl(getPendingUrl());
    }

    public void loadUrl(String str) {
        loadUrlWithHeaders(str, getHeaders());
    }

    public void onUrlChanged(String str) {
        Log.i("private--", "current_url--->".concat(String.valueOf(str)));
        Logger2.log("current_url--->" + str);
        this.currentUrl = str;
        // Only the first URL becomes pending. For example, reports of A then B leave pendingUrl as
        // A and currentUrl as B.
        if (StringUtils.isEmpty(getPendingUrl())) {
            setPendingUrl(str);
        }
    }

    public void setPendingUrl(String str) {
        // This logs the current URL, not the new pending one.
        Logger2.log("current_url--->" + this.currentUrl);
        this.pendingUrl = str;
    }

    public WebChromeHelper getChromeHelper() {
        return this.chromeHelper;
    }

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    public String getPendingUrl() {
        return this.pendingUrl;
    }

    public static class ProgressChromeClient extends WebChromeHelper {
        public ProgressBar progressBar;

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                // With progress enabled, the bar shows the value and stays visible until 100. For
                // example, 40 shows it and 100 hides it. With progress disabled, the bar is always
                // hidden.
                if (isProgressEnabled()) {
                    this.progressBar.setProgress(i);
                    if (100 == i) {
                        this.progressBar.setVisibility(View.GONE);
                        return;
                    } else {
                        this.progressBar.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    public void onWindowSizeChanged(int w, int h) {
        // Any change in window size forces a reload of the page.
        reloadPage(true);
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Toolbar initToolbar() {
        // No toolbar is supplied, and initTitle returns 0 for no title resource.
        return null;
    }
}
