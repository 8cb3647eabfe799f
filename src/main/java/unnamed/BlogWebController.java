/*
 * Embeds a WebView in the given container, loads one URL into it, limits where it may navigate and
 * turns blog-attachment downloads into tracked download tasks. `load` stores the activity and
 * callback, then `ensureWebView` creates the view and `configure` installs the chrome client, the
 * navigation client and `WebDownloadListener`. When a download starts on an attachment URL, the
 * listener builds a `DownLoadMode` and passes it to `DownloadTaskManager.requestDownload` with
 * `listener`. That adapter's `onNetworkConfirmed` or `onCancel` then notifies the callback and
 * calls `reset`. `reset` releases the view and clears the mode and callback, so each load serves a
 * single download; `release` also drops the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog.webloader.DownLoadMode;
import com.dorbebex.club.view.web.HonorWebView;
import com.dorbebex.club.view.web.HonorWebView2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

@NBSInstrumented
public class BlogWebController {

    /**
     * The download built in `onDownloadStart` is held here until the listener finishes with it;
     * `reset` sets it back to null.
     */
    public DownLoadMode mode;
    public final ViewGroup container;
    /**
     * `tid` and `detail` identify the post, and `onNetworkConfirmed` uses them as the key when it
     * records the enqueued task.
     */
    public final long tid;
    public final BlogDetailInfo.HWT detail;
    public WebView webView;
    public DownloadCallback callback;
    public BaseActivity activity;
    /**
     * `DownloadTaskManager` calls back into this adapter once the user's choice about the download
     * is known. Either outcome ends with `reset`, so the WebView never outlives one download.
     */
    public DownloadTaskManager.DownloadListenerAdapter listener = new DownloadTaskManager.DownloadListenerAdapter() {

        @Override
        public void onCancel(BaseActivity activity, DownLoadMode mode) {
            // The callback is checked because `reset` may already have cleared it, for example
            // after a blocked navigation.
            if (getCallback() != null) {
                getCallback().onPrepared(activity, mode);
            }
            reset();
        }

        @Override
        public void onNetworkConfirmed(DownLoadMode mode, boolean showing) {
            // The id returned by the enqueue is stored under this post's tid and filename, so the
            // pending task can be found again later.
            long taskId = DownloadTaskManager.enqueueDownload(mode, showing);
            DownloadTaskManager.markTaskPending(getTid(), getDetail().getFilename());
            DownloadTaskManager.saveTaskValue(getTid(), getDetail().getFilename(), taskId);
            if (getCallback() != null) {
                getCallback().onDownloaded(mode, taskId, showing);
            }
            reset();
        }
    };

    public BlogWebController(ViewGroup container, long tid, BlogDetailInfo.HWT detail) {
        this.container = container;
        this.tid = tid;
        this.detail = detail;
    }

    /**
     * Hands the view to `WebLogger.webViewHelper.release` and clears every per-load field except
     * `activity`. A later `load` therefore builds a fresh view.
     */
    public void reset() {
        mode = null;
        WebLogger.webViewHelper.release(webView);
        webView = null;
        callback = null;
    }

    /**
     * Returns null if construction throws, because the exception is swallowed. On API 23 (M) and
     * above, `HonorWebView2` is used instead of `HonorWebView`.
     */
    public WebView createWebView() {
        WebView webView = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView = new HonorWebView2(ResourceUtils.context());
            } else {
                webView = new HonorWebView(ResourceUtils.context());
            }
        } catch (Exception e) {

        }
        return webView;
    }

    public final void setChromeClient(final WebView webView) {
        if (webView == null) {
            return;
        }
        WebChromeHelper client = new WebChromeHelper();
        // `activity` is read at configure time, so it has to be set before `ensureWebView` runs;
        // `load` does this first.
        client.setActivity(getActivity());
        webView.setWebChromeClient(client);
    }

    public final void ensureWebView() {
        try {
            if (webView == null) {
                if (container == null) {
                    return;
                }
                // If `createWebView` returns null, the next line throws, the catch below absorbs
                // it and `webView` stays null. `load` then returns without loading anything.
                webView = createWebView();
                // Fully transparent ARGB, so the container's background shows through.
                webView.setBackgroundColor(0x00000000);
                container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                configure(webView);
            }
        } catch (Exception e) {
        }
    }

    public final void configure(WebView webview) {
        if (webview == null) {
            return;
        }
        WebLogger.webViewHelper.initialize(webview);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setDownloadListener(new WebDownloadListener());
        setChromeClient(webview);
        setClient(webview);
    }

    public void release() {
        reset();
        activity = null;
    }

    /**
     * Does nothing if a view already exists, although the activity and callback are still
     * replaced. For a whitelisted URL it first triggers login or `openUrl`, depending on the
     * session, and then loads the URL in the view either way.
     */
    public void load(BaseActivity activity, String url, DownloadCallback back) {
        this.activity = activity;
        this.callback = back;
        if (webView == null) {
            ensureWebView();
            if (webView == null) {
                return;
            }
            if (UrlUtils.isWhitelistedUrl(url)) {
                if (!UserSession.isLoggedIn()) {
                    WebLogger.loginHelper.login();
                } else {
                    WebLogger.openUrl(url);
                }
            }
            webView.loadUrl(url);
        }
    }

    DownloadCallback getCallback() {
        return callback;
    }

    long getTid() {
        return tid;
    }

    BlogDetailInfo.HWT getDetail() {
        return detail;
    }

    /**
     * Returns its argument so the call can be chained.
     */
    DownLoadMode setMode(DownLoadMode mode) {
        this.mode = mode;
        return mode;
    }

    DownloadTaskManager.DownloadListenerAdapter getListener() {
        return listener;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public void setClient(final WebView webview) {
        if (webview == null){
            return;
        }
        NBSWebLoadInstrument.setWebViewClient(webview, new BaseWebViewClient() {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                if (resend != null) {
                    resend.sendToTarget();
                }
                super.onFormResubmission(view, dontResend, resend);
            }

            // Returning true stops the WebView from loading the URL, and returning false lets it
            // load. Navigation is blocked once the activity is gone or finishing. A URL that is
            // not whitelisted also resets the controller and is blocked.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return true;
                }
                if (UrlUtils.isWhitelistedUrl(url)) {
                    if (!UserSession.isLoggedIn()) {
                        WebLogger.loginHelper.login();
                    } else {
                        WebLogger.openUrl(url);
                    }
                    return false;
                }
                reset();
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any page that starts with a non-local URL is replaced by `about:blank`. The
                // blank load is issued before `reset`, because `reset` hands the view off for
                // release.
                if (!UrlUtils.isLocalUrl(url)) {
                    view.loadUrl("about:blank");
                    reset();
                }
            }
        });
    }

    public boolean hasWebView() {
        return webView != null;
    }

    /**
     * `onPrepared` is sent when the download is cancelled, and `onDownloaded` is sent with the
     * enqueued task id after the network is confirmed.
     */
    public interface DownloadCallback {
         void onPrepared(BaseActivity activity, DownLoadMode mode);

         void onDownloaded(DownLoadMode mode, long id, boolean showing);
    }

    public class WebDownloadListener implements DownloadListener {

        public WebDownloadListener() {
        }

        /**
         * True only for a local URL whose query has both `mod=otherattachment` and `from=theme`.
         * For example, a local URL ending in `?mod=otherattachment&from=theme` matches, but the
         * same URL without `from` does not.
         */
        public final boolean isBlogAttachment(String url) {
            boolean result = false;
            if (UrlUtils.isLocalUrl(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String from = uri.getQueryParameter("from");
                    String mode = uri.getQueryParameter("mod");
                    result = StringUtils.isEqual(mode, "otherattachment") ;
                    result = result && StringUtils.isEqual(from, "theme");
                }
            }
            return result;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // An empty URL is ignored without calling `reset`. Any other URL that is not an
            // attachment tears the controller down.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (isBlogAttachment(url)) {
                DownLoadMode mode = new DownLoadMode();
                mode.setUrl(url);
                mode.setUserAgent(userAgent);
                mode.setContentDisposition(contentDisposition);
                mode.setMimetype(mimetype);
                mode.setTid(getTid());
                mode.setContentLength(contentLength);
                prepareMode(mode);
                setMode(mode);
                DownloadTaskManager.requestDownload(getActivity(), mode, getListener());
            } else {
                reset();
            }
        }

        /**
         * Left empty; it is called on each attachment mode before the mode is stored.
         */
        public final void prepareMode(DownLoadMode mode) {
        }
    }
}
