/*
 * Hosts a live-video web page in a fragment. Its URL and portrait flag are stored as arguments and
 * read back in dealArgs. loadUrl checks the network and user visibility, then hands the URL to the
 * static loadLiveUrl router, which also decides in-page navigations through LiveWebViewClient.
 * Events from the bus reload, blank, pause or resume the web view, and a layout listener pushes
 * size figures to the page in landscape. Loads from loadUrl and from the client's navigations send
 * the headers built by buildDefaultHeaders.
 */
package com.dorbebex.club.base.live_video;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.base.base_js.JavaScriptMetod;
import com.dorbebex.club.base.base_js.ScriptOfLiveVideoFullScreen;
import com.dorbebex.club.base.base_js.ScriptToShare;
import com.dorbebex.club.base.base_web.BaseSubWebFragment;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseWebViewClient;
import unnamed.BundleUtils;
import unnamed.ExporterResolver;
import unnamed.ActivityStateUtils;
import unnamed.NavigationUtils;
import unnamed.Nullable;
import unnamed.Logger2;
import unnamed.NetUtil;
import unnamed.StringUtils;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;
import unnamed.WebChromeHelper;
import unnamed.WebLogger;

@NBSInstrumented
public class WebLiveVideoFragment extends BaseSubWebFragment {


    /**
     * Passed to LiveWebViewClient and loadLiveUrl, so step markers from the fragment and from its
     * client go to one timed log.
     */
    public final Logger2.TimeLog logger =  new Logger2.TimeLog(true);

    /**
     * Stays true when the argument is missing. When false, attachWebView makes the web view
     * background transparent.
     */
    public boolean portrait = true;
    public String url;

    /**
     * The url and orientation_p_l keys are read back in dealArgs; the position value is not read
     * in this class.
     */
    public static WebLiveVideoFragment newInstance(String url, int position, boolean portraitMode) {
        WebLiveVideoFragment fragment = new WebLiveVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("orientation_p_l", portraitMode);
        args.putString("url", url);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public static WebLiveVideoFragment newInstanceAtPosition(String url, int position) {
        return newInstance(url, position, true);
    }

    /**
     * Used by both live-video activities. It stores position -1 in place of a tab position.
     */
    public static WebLiveVideoFragment newInstanceWithOrientation(String url, boolean portraitMode) {
        return newInstance(url, -1, portraitMode);
    }

    /**
     * Bus events are only received while isPositionValid holds, so the tab-position cases in
     * receiveEvent apply only to positioned instances.
     */
    @Override
    public boolean useEventBus() {
        return this.isPositionValid();
    }

    @Override
    public void dealArgs(Bundle args) {
        super.dealArgs(args);
        logger.log("----------------------------0_1");
        // With null arguments, url stays null and portrait keeps its default of true.
        if (args != null) {
            logger.log("----------------------------0_2");
            url = BundleUtils.getString(args, "url");
            portrait = BundleUtils.getBoolean(args, "orientation_p_l", portrait);
        }
    }

    @Override
    public void attachWebView() {
        super.attachWebView();
        WebView webView = this.getWebView();
        if (webView == null) return;

        // Only a fragment created with portrait false, as the full-screen activity does, gets a
        // transparent background.
        if (!this.portrait) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        View container = this.getWebContainer();
        if (container == null) return;


        // Runs on every layout pass of the container. lastHeight limits pushes to actual changes
        // in keyboard height: readings of 0, then 600, then 600 send once for 600 and nothing for
        // the repeat.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = 0;

            public void onGlobalLayout() {
                // Layout passes can still arrive after the fragment is detached, when getResources
                // and getActivity cannot be used.
                if (!WebLiveVideoFragment.this.isAdded()) return;

                // The sizes are only pushed to the page in landscape.
                if (WebLiveVideoFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int height = ViewTextUtils.getKeyboardHeight(WebLiveVideoFragment.this.getActivity());
                    if (this.lastHeight != height) {
                        // Despite its name, this is the height of the window's root view.
                        int barHeight = WebLiveVideoFragment.this.getActivity().getWindow().getDecorView()
                                .getRootView().getHeight();
                        this.lastHeight = height;
                        // A negative keyboard height is sent to the page as 0.
                        if (this.lastHeight < 0) {
                            this.lastHeight = 0;
                        }
                        // Calls the page's script function with the root height and the keyboard
                        // height, for example getfullsize(1080,0).
                        webView.loadUrl("javascript:LIVE.wap.getfullsize(" + barHeight + "," + this.lastHeight + ")");
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Only instances without a valid position reload here; positioned instances do nothing in
        // initData.
        if (!this.isPositionValid()) {
            reloadCurrent();
            return;
        }
    }

    @Override
    public void onNetConnected() {
        super.onNetConnected();
        // Reloads when the activity is not active or the page is visible. An active activity with
        // a hidden page skips the reload.
        if (!ActivityStateUtils.isActive(getActivity()) || isPageVisible()) {
            reloadPage(false);
        }
    }

    @Override
    public void receiveEvent(Event event) {
        // With no web view, each event is dropped, including the default forwarding to the base
        // class.
        WebView webView = this.getWebView();
        if (webView == null) return;

        switch (event.getCode()) {

            case 65556:
                this.clearWebState();
                break;

            case CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED:
                this.reloadPage2();
                break;

            // The data is a tab position. The instance at that position reloads with true, and
            // every other positioned instance blanks its page with about:blank.
            case CommonEvent.EventCode.CODE_FIRST_FRAGMENT_TABCLICK_TOREFRESH:
                if (isPositionValid() && event.getData() != null && event.getData() instanceof Integer) {
                    int position = (int) event.getData();
                    if (position == this.getPosition()) {
                        this.reloadPage(true);
                    } else {
                        webView.loadUrl("about:blank");
                    }
                }
                break;

            // Unlike the tab click, a position equal to this fragment's own does nothing here;
            // only the other instances are blanked.
            case CommonEvent.EventCode.CODE_POSITION:
                if (isPositionValid() && event.getData() != null && event.getData() instanceof Integer) {
                    int position = (int) event.getData();
                    if (position != this.getPosition()) {
                        webView.loadUrl("about:blank");
                    }
                }
                break;

            case CommonEvent.EventCode.FIRST_FRAGMENT_ISSHOW:
                if (isPositionValid()) {
                    // Requires the event data to be a Boolean, because it is cast without a type
                    // check.
                    boolean visible = (boolean) event.getData();
                    if (visible) {
                        webView.onResume();
                    } else {
                        webView.onPause();
                    }
                }
                break;

            // Any other code is left to the base fragment.
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * Loads only while getUserVisibleHint is true, and passes the fragment's own logger. Otherwise
     * it returns false and loads nothing.
     */
    @SuppressWarnings("SameParameterValue")
    public final boolean loadUrlIfVisible(Activity activity, WebView webview, Map<String, String> headers, String url) {
        if (this.getUserVisibleHint()) {
            return loadLiveUrl(activity, webview, url, headers, logger);
        }
        return false;
    }

    /**
     * Returns true when the URL was handled, by an exporter load in this web view, by opening an
     * activity or another route.
     */
    public static boolean loadLiveUrl(Activity activity, WebView webView, String onUrl,
                                      Map<String, String> headers, Logger2.TimeLog logger) {
        logger.log("url----------------------------1-0" + onUrl);
        // A null web view or an empty URL returns false. When this is called from the
        // WebViewClient, false lets the WebView load the URL itself.
        if (webView == null) return false;

        if (StringUtils.isEmpty(onUrl)) return false;

        logger.log("----------------------------1-1");
        // Both branches first try the live-video open mode. A true result means the URL was opened
        // elsewhere, and nothing is loaded here.
        if (UrlUtils.isLocalUrl(onUrl)) {
            boolean validLive = UrlUtils.openUrlWithMode(activity, onUrl, null, true, UrlUtils.OpenMode.LIVE_VIDEO_TYPE);
            if (validLive) return true;

            logger.log("----------------------------1-4");
            // URLs accepted by ExporterResolver load in this web view with the given headers. When
            // the user is logged in, the load waits for WebLogger's login callback.
            if (ExporterResolver.canHandle(onUrl)) {
                if (UserSession.isLoggedIn()) {
                    WebLogger.runWithLogin(new WebLogger.LoginCallback(onUrl) {
                        @Override
                        public void onLoggedIn() {

                            logger.log("loadUrl   " + onUrl);

                            logger.log("----------------------------1-6");

                            webView.loadUrl(onUrl, headers);
                        }

                        @Override
                        public boolean requiresLogin() {
                            return true;
                        }
                    });
                } else {
                    webView.loadUrl(onUrl, headers);
                }
                return true;
            } else if (StringUtils.isEmpty(onUrl) || onUrl.equals("about:blank")) {
                webView.loadUrl(onUrl, headers);
            } else {
                // Any other local URL opens in a separate WebActivity, titled with the app name.
                logger.log("----------------------------1-7");
                activity.startActivity(WebActivity.createIntent(activity, onUrl, activity.getString(R.string.fans_app_name)));
                return true;
            }
        } else {
            boolean validLive = UrlUtils.openUrlWithMode(activity, onUrl, null, true, UrlUtils.OpenMode.LIVE_VIDEO_TYPE);
            if (validLive) return true;

            // A non-local URL that the live mode does not take goes to NavigationUtils. If that
            // throws, the error is logged and the method returns false.
            try {
                logger.log("----------------------------1-2");

                NavigationUtils.openUrl(activity, onUrl);
                return true;
            } catch (Exception ex) {
                logger.log("----------------------------1-3");
            }
        }
        return false;
    }

    /**
     * Entry point used by LiveWebViewClient. It accepts a raw Map and passes it on unchanged.
     */
    public static boolean shouldOverrideLoad(Activity activity, WebView webView, String onUrl,
                                             Map headers, Logger2.TimeLog logger) {
        return loadLiveUrl(activity, webView, onUrl, headers, logger);
    }

    @Override
    public void loadUrl(String url) {
        if (NetUtil.isNetworkAvailable(this.getContext())) {
            WebView webView = this.getWebView();
            if (webView == null) return;

            if (url != null) {
                this.setLoading(true);
                this.loadUrlIfVisible(this.getActivity(), webView, this.getHeaders(), url);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.fans_bt_set_network) {
            NavigationUtils.openSystemSettings(this.getContext());
        }
    }

    @Override
    public void registerScripts(WebView webView) {
        super.registerScripts(webView);
        // The live page's scripts: share (with the page's orientation), full screen and the live room.
        addJsInterface(webView, new ScriptToShare(getActivity(), webView, this.portrait), "ScriptToShare");
        addJsInterface(webView, new ScriptOfLiveVideoFullScreen(getActivity(), webView), ScriptOfLiveVideoFullScreen.JS_NAME);
        addJsInterface(webView, new JavaScriptMetod(getActivity(), webView), "FansLive");
    }

    public final void reloadPage2() {
        logCurrentMethod();

        if (UserSession.isLoggedIn()) {
            WebLogger.runWithLogin(new WebLogger.LoginCallback(this.url) {
                @Override
                public void onLoggedIn() {
                    reloadPage(true);
                }

                @Override
                public boolean requiresLogin() {
                    return true;
                }
            });
        } else {
            WebLogger.loginManager.refresh();
            reloadPage(true);
        }
    }

    /**
     * Shows the progress bar while a page loads and hides it at 100 percent. A null bar is
     * ignored.
     */
    public static class LiveWebChromeClient extends WebChromeHelper {
        public ProgressBar progressBar;

        public LiveWebChromeClient(ProgressBar view) {
            this.progressBar = view;
        }

        @Override
        public void onProgressChanged(WebView view, int percent) {
            if (progressBar != null) {
                progressBar.setProgress(percent);
                if (100 == percent) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends string-URL navigations through loadLiveUrl with the default headers. The
     * WebResourceRequest overloads defer to the base client.
     */
    public static class LiveWebViewClient extends BaseWebViewClient {


        public Activity activity;
        public ProgressBar progressBar;
        public Logger2.TimeLog logger;

        public LiveWebViewClient(Activity activity, ProgressBar progressBar, Logger2.TimeLog logger) {
            this.activity = activity;
            this.progressBar = progressBar;
            this.logger = logger;
        }

        @Override
        public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
            // Sends the resend message, so the form data is submitted again.
            if (resend != null) {
                resend.sendToTarget();
            }
            super.onFormResubmission(webView, dontResend, resend);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Requires a non-null progress bar; unlike LiveWebChromeClient, this client does not
            // check for null.
            progressBar.setVisibility(View.GONE);


            if (logger != null) {
                logger.log("-------->onPageFinished：" + System.currentTimeMillis());
            }

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            progressBar.setVisibility(View.VISIBLE);


            if (logger != null) {
                logger.log("-------->onPageStarted：" + System.currentTimeMillis());
            }
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A true result stops the WebView's own load because loadLiveUrl has handled the URL;
            // false lets the WebView proceed.
            return shouldOverrideLoad(activity, webView, url, getDefaultHeaders(), logger);
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    /**
     * Builds a new map on each call. The versionCode header is sent as the string 10025010.
     */
    public static Map<String, String> buildDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Connection", "Keep-Alive");
        headers.put("versionCode", String.valueOf(10025010));
        return headers;
    }

    /**
     * Raw-typed form of the same headers, matching the Map parameter of shouldOverrideLoad.
     */
    public static Map getDefaultHeaders() {
        return buildDefaultHeaders();
    }

    @Override
    public Map<String, String> getHeaders() {
        return buildDefaultHeaders();
    }

    @Override
    public void bindWebClient(WebView webView) {
        // The client shares the fragment's progress bar and logger, so page start and finish
        // toggle the same bar that the chrome client updates.
        LiveWebViewClient liveWebViewClient = new LiveWebViewClient(this.getBaseActivity(), this.getProgressBar(), logger);
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(liveWebViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, liveWebViewClient);
        }
    }

    @Override
    public void initWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new LiveWebChromeClient(this.getProgressBar()));
    }
}
