/*
 * A tab-hosted fragment that reuses the inherited loading and crash handling but installs a
 * simpler web client and its own network handling. initData loads right away only when the
 * position is not valid. Valid positions wait for a tab-click refresh event carrying their own
 * position. The client logs page timing, updates the URL and progress bar, handles renderer
 * crashes, and sends every String-based navigation to handleUrlLoading. updateNetworkVisibility
 * does nothing here, so the WebView and the no-network view keep their layout state.
 */
package com.dorbebex.club.base.base_web;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import unnamed.ActivityStateUtils;
import unnamed.BaseWebViewClient;
import unnamed.ExporterResolver;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.UrlUtils;

/**
 * <pre>
 *     desc   : 荣耀俱乐部WebFragment
 * </pre>
 */
@NBSInstrumented
public class WebFragment extends BaseSubWebFragment {
    /**
     * An empty or local pending URL is loaded in this fragment, with the WebView attached first so
     * loadInitialUrl has one. Any other URL is handed to NavigationUtils, and if that throws,
     * nothing loads.
     */
    public final void loadInitialPage() {
        String url = getPendingUrl();
        if (TextUtils.isEmpty(url) || UrlUtils.isLocalUrl(url)) {
            attachWebView();
            updateNetworkVisibility();
            loadInitialUrl();
        } else {
            try {
                NavigationUtils.openUrl(getActivity(), url);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void initData() {
        // Loads only when isPositionValid is false. Valid positions are loaded through the
        // CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH reload event instead.
        if (!isPositionValid()) {
            // Positions reported as valid are left unloaded until the tab refresh event arrives.
            loadInitialPage();
        }
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // Reloads without forcing when the activity is not active, or when this fragment is
        // showing.
        if (!ActivityStateUtils.isActive(getActivity()) || isShowing()) {
            reloadPage(false);
        }
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            // 65556 drops the WebView state. CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH reloads only
            // the tab whose position equals the Integer carried in the event.
            case 65556:
                clearWebState();
                break;
            case CommonEvent.EventCode.CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH:
                Object codeObject = event.getData();
                // Only Integer data is considered. A null value or any other type makes the event
                // do nothing.
                if (codeObject instanceof Integer && event.getData() != null && event.getData() instanceof Integer) {
                    int code = (Integer) codeObject;
                    if (code == getPosition()) {
                        reloadPage(true);
                    }
                }

                break;
            // Both connectivity events go to receiveNetEvent instead of the default handling.
            case CommonEvent.EventCode.CODE_NETWORK_CONNECT:
            case CommonEvent.EventCode.CODE_NETWORK_DISCONNECT:
                receiveNetEvent(event);
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindWebClient(WebView webView) {
        if (webView == null) {
            return;
        }
        NBSWebLoadInstrument.setWebViewClient(webView, new BaseWebViewClient() {

            @Override
            public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
                if (resend != null) {
                    resend.sendToTarget();
                }
                super.onFormResubmission(webView, dontResend, resend);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Logger2.debug("WebActivity", "onPageFinished：" + System.currentTimeMillis());
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Logger2.debug("WebActivity", "onPageStarted：" + System.currentTimeMillis());
                onUrlChanged(url);
                // Unlike NormalWebFragment's client, no scheme check is made here and the URL is
                // not pushed to script bridges.
                getChromeHelper().setProgressVisible(
                        !ExporterResolver.isAboutBlank(url)
                                && !ExporterResolver.isAboutBlank(getPendingUrl())
                );
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                handleRenderProcessGone(view);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Routes straight to handleUrlLoading, without the package-link handling or bridge
                // syncing of NormalWebFragment's client.
                return handleUrlLoading(view, url);
            }

        });
    }

    @Override
    public void updateNetworkVisibility() {
    }
}
