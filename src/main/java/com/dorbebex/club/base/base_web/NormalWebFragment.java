/*
 * Hosts a WebView in a fragment, connects a set of JavaScript bridge objects to it, and decides
 * for each navigation whether the WebView loads it or it goes to in-app handlers, external openers
 * or a login flow. initView builds the no-network views and calls attachWebView, which creates the
 * WebView, adds it to the container and calls bindWebView to install bridges, the download
 * handler, the chrome client and the routing client. initData uses the pending URL to decide
 * whether to load in place, hand the URL off, or finish the activity. Script callbacks set
 * urlFlags and pendingRefresh, which are read later on resume, on history updates and on login
 * events. renderProcessCrashed limits rebuilding after a renderer crash to one time.
 */
package com.dorbebex.club.base.base_web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_js.ScriptForSelf;
import com.dorbebex.club.base.base_js.ScriptOfNomal;
import com.dorbebex.club.base.base_js.ScriptToAll;
import com.dorbebex.club.base.base_js.ScriptToBind;
import com.dorbebex.club.base.base_js.ScriptToPrivate;
import com.dorbebex.club.base.base_js.ScriptToSelfServer;
import com.dorbebex.club.base.base_js.ScriptToShare;
import com.dorbebex.club.base.base_js.ScriptToUpSetCards;
import com.dorbebex.club.base.base_js.ScripteOfOOBE;
import com.dorbebex.club.base.base_js.ScripteOfSource;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.login.HonorThirdLoginUtils;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.view.web.HonorWebView;
import com.dorbebex.club.view.web.HonorWebView2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseWebViewClient;
import unnamed.BundleUtils;
import unnamed.ConfigUtils;
import unnamed.ExporterResolver;
import unnamed.HonorLinks;
import unnamed.LinkHandler;
import unnamed.LoginNavigator;
import unnamed.NavigationUtils;
import unnamed.NetUtil;
import unnamed.PermissionUtils;
import unnamed.ResourceUtils;
import unnamed.ScriptActionListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.WebChromeHelper;
import unnamed.WebLogger;

@NBSInstrumented
public class NormalWebFragment extends BaseWebFragment {
    /**
     * attachWebView looks this up from R.id.web_container and adds the WebView to it. It stays
     * null if attachWebView has not run or the layout has no such container.
     */
    public FrameLayout webContainer;
    public View rlNoNetworkRootview;// 提示网络不可用
    /**
     * widgetClick compares clicked views against these by identity. bt_set_network opens wireless
     * settings and wifiRefreshView forces a reload.
     */
    public View bt_set_network, wifiRefreshView;
    /**
     * attachWebView creates this only when it is null, and clearWebState sets it back to null, so
     * callers check it before use.
     */
    public WebView webView;
    /**
     * syncUrl passes the current URL to this bridge. CODE_DO_LOGIN_ACCOUNT handling reads and
     * resets its login-info flag.
     */
    public ScriptToUpSetCards upSetCardsScript;
    public ScriptToSelfServer selfServerScript;
    /**
     * Set on the first renderer crash. After that, a crash only clears the WebView state without
     * rebuilding it, so the WebView is recreated at most once per fragment.
     */
    public boolean renderProcessCrashed;
    /**
     * Set by script action 4096 and consumed by event CODE_DO_LOGIN_ACCOUNT, which then posts one
     * reload.
     */
    public boolean pendingRefresh;
    /**
     * Per-URL reload flags driven by page scripts: action 8209 stores true for a URL and 8210
     * removes it. refreshIfFlagged looks up the WebView's current URL as an exact string, so the
     * same page with a different query or fragment does not match.
     */
    public final Map<String, Boolean> urlFlags = new HashMap<>();
    public boolean initialized = false;

    /**
     * Drops the script references together with the WebView, so later URL syncing and the
     * CODE_DO_LOGIN_ACCOUNT handling see null and skip their work.
     */
    @Override
    public void clearWebState() {
        super.clearWebState();
        upSetCardsScript = null;
        selfServerScript = null;
        webView = null;
    }

    /**
     * Registers each bridge under the name pages use to reach it. upSetCardsScript and
     * selfServerScript are reassigned here, so syncUrl always talks to the bridges of the WebView
     * being bound. The three bridges that need a BaseActivity are added only when the host
     * activity is one.
     */
    public void registerScripts(WebView webView) {
        addJsInterface(webView, new ScriptToAll(getActivity(), webView), "ScriptToAll");
        addJsInterface(webView, new ScriptToShare(getActivity(), webView), "ScriptToShare");
        addJsInterface(webView,
                new ScriptForSelf(getActivity(), webView).setOnScriptActionListener(new ScriptActionListener() {
                    @Override
                    public void onScriptAction(int code, Object extra) {
                        // Script actions change only fragment state. 8209 and 8210 need a String
                        // URL as extra, and anything else is ignored. 4096 marks a refresh to run
                        // on the next login event. Other codes do nothing.
                        switch (code) {
                            case 8210:
                                if (extra != null && extra instanceof String) {
                                    String url = (String) extra;
                                    urlFlags.remove(url);
                                }
                                break;
                            case 8209:
                                if (extra != null && extra instanceof String) {
                                    String url = (String) extra;
                                    urlFlags.put(url, true);
                                }
                                break;
                            case 4096:
                                pendingRefresh = true;
                                break;
                        }
                    }
                }), "ScriptForSelf");
        addJsInterface(webView, upSetCardsScript = new ScriptToUpSetCards(getActivity(), webView), "honorClubJsInterface");
        addJsInterface(webView, new ScriptOfNomal(getActivity(), webView), "FansLive");
        addJsInterface(webView, selfServerScript = new ScriptToSelfServer(getActivity(), webView), "honorClubToSelfServer");
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            addJsInterface(webView, new ScriptToBind(activity, webView), ScriptToBind.JS_NAME);
            addJsInterface(webView, new ScriptToPrivate(activity, webView), ScriptToPrivate.JS_NAME);
            addJsInterface(webView, new ScripteOfSource(activity, webView), ScripteOfSource.JS_NAME);
        }
        addJsInterface(webView, new ScripteOfOOBE(getActivity()), ScripteOfOOBE.JS_NAME);
    }

    /**
     * Chooses HonorWebView2 from API level M onward and HonorWebView below it, both built on the
     * context returned by ResourceUtils. If construction throws, null is returned, and
     * attachWebView's catch then absorbs the failure of adding it.
     */
    public WebView createWebView() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    new HonorWebView2(ResourceUtils.getContext()) :
                    new HonorWebView(ResourceUtils.getContext());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true when the navigation has been taken over, or when the activity is gone, and
     * false to let the WebView load the URL itself. The checks run in priority order: link
     * handler, referer-requiring URLs, third-party login URLs, cookie handling by login state,
     * mode-based opening, local URLs, and finally NavigationUtils.openUrl.
     */
    public boolean handleUrlLoading(WebView webView, String url) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        if (LinkHandler.handleLink(getActivity(), url, true)) {
            return true;
        }
        // The URL is loaded again with a Referer header holding only the host part of the page now
        // shown, as computed by UrlUtils.getHostPart.
        if (ExporterResolver.needsReferer(url)) {
            final String referer = webView.getUrl();
            Map<String, String> headersMap = new HashMap<String, String>();
            headersMap.put("Referer", UrlUtils.getHostPart(referer));
            loadUrlWithHeaders(url, headersMap);
            return true;
        }
        // The current page URL is captured before the asynchronous login check, so the later
        // refresh is based on the page that started the login.
        if (ExporterResolver.isThirdLoginUrl(url)) {
            final String referer = webView.getUrl();
            final String euid = HonorThirdLoginUtils.getHeaders().get("euid");
            // A stored euid triggers a login-state check: success refreshes based on the referer,
            // failure starts login. With no euid, login starts directly. Either login path ends in
            // checkAndReload(referer) once an euid arrives.
            if (!StringUtils.isEmpty(euid)) {
                HonorThirdLoginUtils.checkLoginState(getActivity(), euid, new HonorThirdLoginUtils.LoginStatusCallback() {
                    @Override
                    public void onLoginStatus(boolean succeed, String euid) {
                        if (succeed) {
                            refreshAfterLogin(referer);// 已注册登录，没有跳转页，需要刷新页面
                        } else {
                            // 已注册未登录，登录成功后跳转页面
                            loginAndCallback(webView, url, referer);
                        }
                    }
                });
            } else {
                // 未注册登录，登录成功后刷新页面
                loginAndCallback(webView, url, referer);
            }
            return true;
        }
        // When logged out, cookies are cleared for every URL that reaches this point, and one
        // specific domain is then loaded directly in the WebView, skipping the steps below. When
        // logged in, the URL is only logged.
        if (!ConfigUtils.isLoggedIn()) {
            WebLogger.cookieCleaner.clearCookies();
            if (url.contains("aihuishou.com")) {
                return false;
            }
        } else {
            WebLogger.logUrl(url);
        }

        if (UrlUtils.openUrlWithMode(getActivity(), url, null, true, UrlUtils.OpenMode.DEFAULT)) {
            return true;
        }
        // 本地页面，由正常流程处理
        if (UrlUtils.isLocalUrl(url)) {
            return false;// 加载 url
        }
        // Any URL still unhandled is opened through NavigationUtils. If that throws, returning
        // false makes the WebView load it instead.
        try {
            NavigationUtils.openUrl(getActivity(), url);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Must run before any click arrives, because widgetClick compares views against these fields.
     * initView calls it before attachWebView.
     */
    public void initNoNetworkViews() {
        rlNoNetworkRootview = $(R.id.rl_no_network_rootview);
        bt_set_network = $(R.id.fans_bt_set_network);
        wifiRefreshView = $(R.id.fans_wifi_refresh_view);
        bt_set_network.setOnClickListener(this);
        wifiRefreshView.setOnClickListener(this);
    }

    /**
     * Does nothing while a WebView exists, and returns quietly if the layout has no container. Any
     * exception from creating, adding or binding is swallowed, so afterwards the fragment may
     * still have no WebView.
     */
    public void attachWebView() {
        try {
            if (webView == null) {
                webContainer = (FrameLayout) getRootView().findViewById(R.id.web_container);
                if (webContainer == null) {
                    return;
                }
                webView = createWebView();
                webContainer.addView(webView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                bindWebView(webView);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dealArgs(Bundle data) {
        super.dealArgs(data);
        String url = BundleUtils.getString(data, "url");
        onUrlChanged(url);
    }




    /**
     * 登录之后,再去处理链接
     *
     * @param referer
     */
    public final void refreshAfterLogin(String referer) {
        // For after-login referers, a WebView with no URL yet reloads, because the first load was
        // the login link. Otherwise the page's QXWap.refreshAfterAppLogin script refreshes it in
        // place, keeping its state. Nothing happens when webView is null. Register referers and
        // all others reload the whole page.
        if (ExporterResolver.isAfterLoginUrl(referer)) {
            if (webView != null) {
                if (StringUtils.isEmpty(webView.getUrl())) {
                    // 第一次加载就是登录链接，重新加载
                    reloadCurrent();
                } else {
                    // 登录之后刷新页面，保持登录状态
                    String js = String.format("QXWap.refreshAfterAppLogin()");
                    webView.evaluateJavascript(js, null);
                }
            }
        } else if (ExporterResolver.isRegisterUrl(referer)) {
            // 去注册页面，需要刷新当前页面
            reloadPage(true);
        } else {
            reloadPage(true);
        }
    }

    /**
     * clearWebState must run before attachWebView, because attachWebView only builds a new WebView
     * when the field is null. The new WebView then reloads getCurrentUrl. A crash of any view
     * other than the current WebView only sets the flag the first time.
     */
    public final void handleRenderProcessGone(WebView view) {
        if (renderProcessCrashed) {
            if (view == getWebView()) {
                clearWebState();
            }
        } else {
            renderProcessCrashed = true;
            if (view == getWebView()) {
                clearWebState();
                attachWebView();
                loadUrl(getCurrentUrl());
            }
        }
    }

    /**
     * Runs on resume and whenever the history URL changes. The flag is not cleared here, so a
     * flagged URL reloads on every resume until script action 8210 removes it.
     */
    public void refreshIfFlagged() {
        WebView webView = getWebView();
        if (webView != null) {
            String url = webView.getUrl();
            Boolean needsRefresh = urlFlags.get(url);
            if (Boolean.TRUE.equals(needsRefresh)) {
                reloadPage(true);
            }
        }
    }

    @Override
    public void initData() {
        // With no pending URL there is nothing to show, so the activity finishes at once.
        String url = getPendingUrl();
        if (StringUtils.isEmpty(url)) {
            finishActivity();
            return;
        }
        if (!ConfigUtils.isLoggedIn()) {
            WebLogger.cookieCleaner.clearCookies();
        } else {
            WebLogger.logUrl(url);
        }
        NavigationUtils.DefaultNavigationCallback callback = new NavigationUtils.DefaultNavigationCallback(true, UrlUtils.OpenMode.DEFAULT) {
            @Override
            public void onFinished(boolean success) {
                finishActivity();
            }
        };
        // If dispatchUrl consumed the URL but the callback has not handled it, the activity is
        // finished here.
        if (UrlUtils.dispatchUrl(getActivity(), url, null, callback)) {
            // When the callback already handled the result, its onFinished takes care of finishing,
            // so this must not finish a second time.
            if (callback.isHandled()) {
                return;
            }
            finishActivity();
            return;
        }
        // Only local URLs stay in this fragment. Visibility is set first so the no-network view
        // shows before loading starts.
        if (UrlUtils.isLocalUrl(url)) {
            updateNetworkVisibility();
            loadInitialUrl();
            return;
        }
        // The URL is handed off and the activity finishes, whether or not openUrl throws.
        try {
            NavigationUtils.openUrl(getActivity(), url);
            finishActivity();
        } catch (Exception e) {
            finishActivity();
        }
    }


    @Override
    public void initView() {
        // The no-network views are set up before the WebView is attached.
        initNoNetworkViews();
        attachWebView();
    }

    /**
     * 加载初始页面
     */
    public void loadInitialUrl() {
        // Logged-in users opening an auth URL get a login-state check first. Success, or any other
        // URL, calls reloadCurrent. A failed check or a missing euid starts login with no referer.
        final String url = getPendingUrl();

        if (ConfigUtils.isLoggedIn() && ExporterResolver.isAuthUrl(url)) {
            final String euid = HonorThirdLoginUtils.getHeaders().get("euid");
            if (!StringUtils.isEmpty(euid)) {
                HonorThirdLoginUtils.checkLoginState(getActivity(), euid, new HonorThirdLoginUtils.LoginStatusCallback() {
                    @Override
                    public void onLoginStatus(boolean succeed, String euid) {
                        if (succeed) {
                            reloadCurrent();
                        } else {
                            // 已注册，未登录，登录成功后跳转选定的页面
                            loginAndCallback(getWebView(), url, null);
                        }
                    }
                });
            } else {
                // 未注册登录，登录成功后刷新页面
                loginAndCallback(getWebView(), url, null);
            }
        } else {
            reloadCurrent();
        }
    }


    /**
     * Shows either the WebView or the no-network view, never both. Without a WebView this returns
     * early, leaving the no-network view as the layout defines it.
     */
    public void updateNetworkVisibility() {
        View contentLayout = getWebView();
        if (contentLayout == null) {
            return;
        }
        boolean connected = NetUtil.isNetworkAvailable(getContext());
        contentLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (rlNoNetworkRootview != null) {
            rlNoNetworkRootview.setVisibility(connected ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityPermissionResult(PermissionUtils.PermissionResult result, Map<String, Boolean> grantedMap) {
        super.onActivityPermissionResult(result, grantedMap);
        // The chrome helper receives the permission outcome so it can finish its own pending
        // request. A null helper is skipped.
        WebChromeHelper chromeHelper = getChromeHelper();
        if (chromeHelper != null) {
            chromeHelper.onPermissionResult(result, grantedMap);
        }
    }

    @Override
    public void onDealActivityResult(int requestCode, int resultCode, Intent data) {
        super.onDealActivityResult(requestCode, resultCode, data);
        // The login request continues after login navigation. Request 0 reloads only on RESULT_OK,
        // and 1001 reloads on any result.
        if (requestCode == LoginNavigator.REQUEST_CODE_LOGIN) {
            LoginNavigator.navigateAfterLogin();
        } else {
            if (requestCode == 0) {
                if (resultCode == Activity.RESULT_OK) {
                    reloadPage(true);
                }
            } else if (requestCode == 1001) {
                reloadPage(true);
            }
        }
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // Connectivity changes only toggle visibility here and do not reload.
        updateNetworkVisibility();
    }

    @Override
    public void onNetUnConnect() {
        super.onNetUnConnect();
        updateNetworkVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, the current page reloads if its URL is flagged.
        refreshIfFlagged();
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT:
                // Pending login-info fetches take priority over pendingRefresh. If both are set,
                // the refresh waits for the next CODE_DO_LOGIN_ACCOUNT event.
                if (upSetCardsScript != null && upSetCardsScript.isCanGetLoginInfo()) {
                    upSetCardsScript.setCanGetLoginInfo(false);
                    refreshUserInfo();
                } else if (pendingRefresh) {
                    pendingRefresh = false;
                    if (webView == null) {
                        return;
                    }
                    // The reload is posted to the WebView's message queue, so it runs after this
                    // event handling returns. pendingRefresh was already cleared above, so with no
                    // WebView the request is dropped.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            reloadPage(true);
                        }
                    });
                }
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, holding only a versionCode header set to the fixed
        // number 10025010 as a string.
        Map<String, String> headers = new HashMap<>();
        headers.put("versionCode", String.valueOf(10025010));
        return headers;
    }

    @Override
    public void widgetClick(View view) {
        if (bt_set_network == view) {
            NavigationUtils.openWirelessSettings(getContext());
        } else if (wifiRefreshView == view) {
            reloadPage(true);
        }
    }

    /**
     * Ignores null. Binding order is: debugger, scrollbars off, session setup with the API head,
     * JavaScript bridges, download listener, chrome client, and the routing client last.
     */
    @Override
    public void bindWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebLogger.debugger.attach(webView);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        UserSession.initWebView(webView, getActivity(), ServerUrls.getApiHead());
        registerScripts(webView);
        webView.setDownloadListener(new DownloadHandler());
        initWebChromeClient(webView);
        bindWebClient(webView);
    }

    public void bindWebClient(WebView webView) {
        if (webView == null) {
            return;
        }
        // The client is installed through the instrumentation helper. lastUrl and count belong to
        // this client, and a new client is made on each bind, so they start fresh with every
        // rebuilt WebView.
        NBSWebLoadInstrument.setWebViewClient(webView, new BaseWebViewClient() {

            String lastUrl;
            int count;

            @Override
            public void onVisitedHistoryUpdated(WebView webView, String url, boolean isReload) {
                super.onVisitedHistoryUpdated(webView, url, isReload);
                // refreshIfFlagged runs only when the history URL differs from the last one. This
                // stops the history update caused by its own reload of the same URL from starting
                // another reload.
                if (!StringUtils.equalsSafe(lastUrl, url)) {
                    lastUrl = url;
                    refreshIfFlagged();
                }
            }

            // Either bridge may be null after clearWebState, so each is checked separately.
            private void syncUrl(String url) {
                if (selfServerScript != null) {
                    selfServerScript.setUrl(url);
                }
                if (upSetCardsScript != null) {
                    upSetCardsScript.setUrl(url);
                }
            }

            @Override
            public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
                // The WebView's request to resubmit form data is always answered by sending
                // resend, before the base client runs, so POST pages reload without asking.
                if (resend != null) {
                    resend.sendToTarget();
                }
                super.onFormResubmission(webView, dontResend, resend);
            }

            @Override
            public void onPageFinished(final WebView webView, String url) {
                syncUrl(url);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // 不支持 app 协议
                if (!UrlUtils.isWebPage(url)) {
                    finishActivity();
                    return;
                }
                onUrlChanged(url);
                syncUrl(url);
                WebChromeHelper chromeHelper = getChromeHelper();
                if (chromeHelper != null) {
                    // The progress bar is hidden whenever the new URL or the pending URL is
                    // about:blank.
                    chromeHelper.setProgressVisible(!ExporterResolver.isAboutBlank(url) && !ExporterResolver.isAboutBlank(getPendingUrl()));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // This request-based overload defers to the base client. This fragment's routing
                // is in the String overload below.
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return true;
                }
                // Links starting with MY_HONOR_URL try to open the MY_HONOR_PACKAGE app, then call
                // the page function jumpMyhonor with the URL as an escaped literal. If opening
                // throws, a toast is shown and the fragment's WebView loads MY_HONOR_URL instead.
                if (StringUtils.startsWith(url, HonorLinks.MY_HONOR_URL)) {
                    try {
                        UrlUtils.openInBrowser(getActivity(), HonorLinks.MY_HONOR_PACKAGE, true);
                        String jsCode = String.format("javascript:jumpMyhonor(%s);", toJsStringLiteral(url));
                        webView.loadUrl(jsCode);
                        return true;
                    } catch (Exception e) {
                        // 荣耀管家未安装, 直接打开官网
                        ToastUtils.show(R.string.msg_of_un_install_my_honor);
                        String myhonorUrl = HonorLinks.MY_HONOR_URL;
                        webView.loadUrl(myhonorUrl);
                        return true;
                    }
                }
                // Bridges are synced before routing, even when routing then sends the URL
                // elsewhere.
                syncUrl(url);
                return handleUrlLoading(view, url);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the system the crash was handled, so the app process is not
                // killed. handleRenderProcessGone rebuilds or drops the WebView.
                handleRenderProcessGone(view);
                return true;
            }
        });
    }

    /**
     * Sends download URLs to NavigationUtils with a callback already marked confirmed. Afterwards
     * the WebView goes back in history, or the activity finishes, so the page that started the
     * download is not left showing.
     */
    public class DownloadHandler implements DownloadListener {

        /**
         * With no WebView this does nothing. With no history the activity finishes.
         */
        private void goBackOrFinish() {
            WebView webView = getWebView();
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishActivity();
                }
            }
        }

        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            NavigationUtils.DefaultNavigationCallback callback = new NavigationUtils.DefaultNavigationCallback(true, UrlUtils.OpenMode.DEFAULT) {
                @Override
                public void onFinished(boolean success) {
                    goBackOrFinish();
                }
            }.setConfirmed(true);
            // Exceptions from opening are swallowed, and the flow still goes back or finishes
            // below.
            try {
                NavigationUtils.openUrlWithCallback(getActivity(), url, callback);
            } catch (Exception e) {
            }
            // A handled callback runs goBackOrFinish from its own onFinished, so it is skipped
            // here to avoid going back twice.
            if (callback.isHandled()) {
                return;
            }
            goBackOrFinish();
        }
    }

    /**
     * 登录之后,再去处理链接
     *
     * @param url
     */
    public final void loginAndCallback(WebView webView, final String url, final String referer) {
        // On receiving an euid, the referer goes to checkAndReload. A failed login does nothing,
        // leaving the page as it was.
        HonorThirdLoginUtils.startLogin(getActivity(), url, new HonorThirdLoginUtils.EuidCallback() {

            @Override
            public void onEuid(String euid) {
                checkAndReload(referer);
            }

            @Override
            public void onFail() {

            }
        });
    }


    public final void refreshUserInfo() {
        // Reloads the page once user info has been fetched. Errors are ignored and the page stays
        // as it is.
        ConfigUtils.fetchUserInfo(getActivity(), new ConfigUtils.UserFetchCallback() {
            @Override
            public void onSuccess(MineAndHisCenterBean mineAndHisCenterBean) {
                reloadPage(true);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    public final void checkAndReload(final String url) {
        // refreshAfterLogin runs inside a WebLogger.UrlTask, with whatever scheduling
        // WebLogger.execute applies.
        WebLogger.execute(new WebLogger.UrlTask(url) {
            @Override
            public void execute() {
                refreshAfterLogin(url);
            }
        });
    }

    @Override
    public void onRootViewSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onRootViewSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        // The progress bar is looked up from the root view on every call instead of being cached.
        return (ProgressBar) $(R.id.progressbar);
    }

    public FrameLayout getWebContainer() {
        return webContainer;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_normal_web;
    }

}
