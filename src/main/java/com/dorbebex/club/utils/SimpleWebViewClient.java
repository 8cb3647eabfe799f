/*
 * A WebViewClient that hands every callback to the platform's default handling, first calling
 * logCurrentMethod so that a subclass can trace which callbacks fire. The one added behaviour is
 * in doUpdateVisitedHistory: while needClearHistory is true, the next history update wipes the
 * WebView's back/forward list instead of recording the entry, then resets the flag, so each
 * setting of the flag causes exactly one clear. Logging stays off unless a subclass overrides
 * needLogCurrentMethod to return true, and subclasses can override any single callback while
 * keeping the rest unchanged.
 */
package com.dorbebex.club.utils;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

/**
 * (webview拦截事件）
 */
public class SimpleWebViewClient extends WebViewClient {

    /**
     * One-shot, package-visible flag that is read and reset only in doUpdateVisitedHistory; while
     * it is false, history updates take the default path.
     */
    boolean needClearHistory=false;
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        logCurrentMethod();
        // Returning the super result keeps the default loading decision, so the WebView loads the
        // URL itself unless a subclass overrides this method.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        logCurrentMethod();
        // Request-based variant of the same callback; it also defers to the default decision so
        // that both variants behave alike.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        logCurrentMethod();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        logCurrentMethod();
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        logCurrentMethod();
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        logCurrentMethod();
        super.onPageCommitVisible(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        logCurrentMethod();
        // Returning the super result, which is null by default, lets the WebView fetch the
        // resource itself instead of using a supplied response.
        return super.shouldInterceptRequest(view, url);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        logCurrentMethod();
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        logCurrentMethod();
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        logCurrentMethod();
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

        logCurrentMethod();
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        logCurrentMethod();
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        logCurrentMethod();
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        logCurrentMethod();
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        logCurrentMethod();

        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        logCurrentMethod();
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        logCurrentMethod();
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        logCurrentMethod();
        super.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        logCurrentMethod();
        // Older error callback that reports only an error code and URL; the request-based overload
        // below is kept in step by logging and delegating the same way.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        logCurrentMethod();
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        logCurrentMethod();
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        logCurrentMethod();
        // Delegating keeps the platform's default response to a certificate error, which cancels
        // the load instead of proceeding.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        logCurrentMethod();
        // When the flag is set, history is cleared at this update and super is skipped; resetting
        // the flag means later navigations record history normally again.
        if (needClearHistory) {
            view.clearHistory();
            needClearHistory = false;
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    /**
     * Final so that subclasses cannot bypass the needLogCurrentMethod check; each callback above
     * calls this first, before delegating.
     */
    protected final void logCurrentMethod() {
        if(needLogCurrentMethod()) {
            LogUtil.SubLogUtil.logCurrentMethod();
        }
    }

    /**
     * Hook for subclasses: returning true sends every callback through
     * LogUtil.SubLogUtil.logCurrentMethod, and the default false keeps them silent.
     */
    protected boolean needLogCurrentMethod() {
        return false;
    }
}
