/*
 * Shows one web page inside a tabbed host and decides, for each URL, whether it stays in the
 * WebView or leaves the app. Each time the page becomes visible, initWebView does one of two
 * things. It either hands a URL that isNativeLink rejects to another app through an ACTION_VIEW
 * intent, or it sets up the WebView, clears or syncs cookies by login state, installs a client and
 * loads the URL with getHeaders(). That client repeats the cookie step on every navigation and
 * then routes the link in the app, in the WebView or outward. Refresh and bus events reload the
 * current page or the fragment's URL.
 */
package com.dorbebex.club.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dorbebex.club.base.fragment.BaseSubWebFragment;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import unnamed.StatusBarUtil;
import unnamed.Logger;
import unnamed.EmptyUtils;
import unnamed.WebViewClientAdapter;
import unnamed.StringUtils;
import unnamed.UrlUtils;
import unnamed.CookieHelper;

/**
 * 跳转H5页面界面fragment
 */
@NBSInstrumented
public class WebFragment extends BaseSubWebFragment {

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Override
    public void initData() {
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void initDefaults() {
    }

    /**
     * Going hidden calls reloadData from the base classes; showing again goes through onVisible
     * instead.
     */
    @Override
    public void onHidden() {
        reloadData();
    }

    @Override
    public void onVisible() {

        // initWebView runs on every show, so the client is installed again and the URL loaded
        // before the reload below.
        initWebView();
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    public void initWebView() {
        String url = getUrl();

        // Only native links and an empty URL stay in this fragment; any other URL goes to the else
        // branch, and the method returns without touching the WebView.
        if (UrlUtils.isNativeLink(url) || TextUtils.isEmpty(url)) {
            initWebSettings();

            Logger.i("WebActivity", "initWebView：" + System.currentTimeMillis());
            // Logged out clears the WebView cookies; logged in copies cookies in only for URLs
            // that isHttpUrl accepts.
            if (!StatusBarUtil.isLoggedIn()) {
                CookieHelper.Manager.clearCookies(getContext());
            } else {
                if (UrlUtils.isHttpUrl(url)) {
                    //同步Cookies
                    CookieHelper.Manager.syncCookies(url);
                }
            }
            Logger.i("WebActivity", "synCookies：" + System.currentTimeMillis());
        } else {
            // If no app can take the URI, startActivity throws, the exception is dropped and
            // nothing opens.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Clearing the selector makes Android resolve the intent by its action and data
                // alone.
                intent.setSelector(null);
                startActivity(intent);
            } catch (Exception ignored) {
            }
            return;
        }

        initDefaults();

        WebView webView = getWebView();
        if (webView != null) {
            // The client is registered through the tracing wrapper so page loads are timed; it
            // captures this webView, which later links are loaded into.
            NBSWebLoadInstrument.setWebViewClient(webView, new WebViewClientAdapter() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.i("WebActivity", "onPageStarted：" + System.currentTimeMillis());
                    //title和url都不为空时才显示loading
                    getLoadingLayout().setLoadingVisible(!EmptyUtils.isEmpty(WebFragment.this.getTitle())
                            && !EmptyUtils.isEmpty(WebFragment.this.getUrl()));
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.i("WebActivity", "onPageFinished：" + System.currentTimeMillis());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Order matters: cookies first, then in-app routing by UrlUtils.openUrl, then
                    // native links loaded with headers, then an outside app; returning true means
                    // this code handled the URL itself.
                    if (StatusBarUtil.isLoggedIn()) {
                        if (UrlUtils.isHttpUrl(url)) {
                            //同步Cookies
                            CookieHelper.Manager.syncCookies(url);
                        }
                    } else {
                        if (UrlUtils.isHttpUrl(url)) {
                            //清除H5保存的cookie
                            CookieHelper.Manager.clearCookies(getContext());
                        }
                        // When logged out, URLs containing this host string return false here, so
                        // the WebView loads them itself and they skip all routing below.
                        if (url.contains("aihuishou.com")) {
                            return false;
                        }
                    }
                    //支持内部方式跳转页面
                    if (UrlUtils.openUrl(getContext(), url, null, true, UrlUtils.OpenMode.DEFAULT)) {
                        return true;
                    }
                    //由WebView自身加载
                    if (UrlUtils.isNativeLink(url)) {
                        // loadUrl is used rather than returning false so that getHeaders() goes
                        // with the request.
                        webView.loadUrl(url, getHeaders());
                        return true;
                    }
                    try {
                        //交给外部应用打开
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception ignored) {
                    }
                    // When no app takes the URI, false lets the WebView try to load it.
                    return false;
                }

                @Override
                public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                    // The resend message is sent so a reposted form goes through without asking
                    // the user.
                    if (resend != null) {
                        resend.sendToTarget();
                    }
                    super.onFormResubmission(view, dontResend, resend);
                }
            });
            webView.loadUrl(url, getHeaders());
        }
    }

    /**
     * Reloads whatever page the WebView shows now, which after in-page navigation may differ from
     * getUrl().
     */
    @Override
    public void refresh() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Turning the bus on makes the base class register this fragment, so receiveEvent gets the
     * codes below.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {

        // The view and URL are read before super.receiveEvent runs.
        WebView webView = getWebView();

        String url = getUrl();

        super.receiveEvent(event);

        switch (event.getCode()) {
            case 65554:
            case CommonEvent.EventCode.CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH:
                Object data = event.getData();

                // Both listed codes reload the fragment's URL only when the event data is an
                // Integer and the URL is non-empty; e.g. data 1 with a URL set calls loadUrl,
                // while null data does nothing.
                if (data instanceof Integer) {

                    if (event.getData() != null
                            && event.getData() instanceof Integer) {

                        int type = (int) data;

                        if (webView != null
                                && !StringUtils.isEmpty(url)) {

                            webView.loadUrl(url, getHeaders());
                        }
                    }
                }

                break;
            case 65556:
                // Runs reloadData, as onHidden does.
                reloadData();
                break;
            default:
                break;
        }
    }

}
