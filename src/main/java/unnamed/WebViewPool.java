/*
 * Keeps a shared pool of WebViews that can be reused across contexts, because each is built on a
 * MutableContextWrapper. obtainWebView asks createWebView for a pooled or newly built and
 * configured ProgressWebView, then resumes it. recycleWebView points the wrapper back at the
 * application context and queues the view for reuse. getInstance creates one shared pool on first
 * use. The static config must be set through setConfig before a pooled view is taken, because
 * createWebView reads it then.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hihonor.honorid.lite.view.ProgressWebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public final class WebViewPool {

    /**
     * Receives the pool from the first successful compare-and-set in getInstance.
     */
    public static final AtomicReference<WebViewPool> INSTANCE_REF = new AtomicReference<WebViewPool>();
    public static WebViewPool instance;
    /**
     * Static, so setConfig on any instance changes it for all. createWebView dereferences it only
     * when poll returns a view.
     */
    public static ConfigStore config;
    /**
     * LinkedBlockingQueue lets poll, offer and peek run from several threads without extra
     * locking.
     */
    public final Queue<WebView> pool;
    /**
     * Guards WebView construction and configuration in createWebView; pool access does not take
     * this lock.
     */
    public Object lock = new Object();


    public WebViewPool() {
        pool = new LinkedBlockingQueue<>();
    }

    public static synchronized WebViewPool getInstance() {
        // Returns the cached instance if one exists; otherwise installs a new pool into
        // INSTANCE_REF and caches it in instance.
        while (true) {
            if (instance != null) {
                return instance;
            } else if (INSTANCE_REF.compareAndSet(null, new WebViewPool())) {
                instance = INSTANCE_REF.get();
                return instance;
            }
        }
    }

    public WebView obtainWebView(Context context, String packageName) {
        WebView webView = createWebView(context, packageName);
        try {
            // Resumes the view whether new or pooled. Any exception is only logged, and the view
            // is returned anyway.
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            Log.d("ApplicationContext", "resumeWebview ERROR");
        }
        return webView;
    }

    public final void configureWebView(Context context, WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed for this specific WebView only.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes loads skip the HTTP cache, even though app cache and DOM storage are
        // enabled further down.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // This and the next two lines turn off file access, including cross-origin access from
        // file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Appends a fixed SDK version tag to the platform default user agent instead of replacing
        // it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";HonorIdLiteSDK_Version=101108");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollContainer(false);
        webSettings.setGeolocationEnabled(false);
        webView.setSaveEnabled(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebView.setWebContentsDebuggingEnabled(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 80 bytes, an 80 MiB app cache limit.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 80);
        // Mode 0 is Context.MODE_PRIVATE, so the cache and database directories are private to the
        // app.
        String appCachePath = context.getDir("cache", 0).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(context.getDir("database", 0).getPath());
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

    }

    public final WebView createWebView(final Context context, final String packageName) {
        // poll removes the head or returns null on an empty pool; null falls through to building a
        // new view.
        WebView webView = pool.poll();
        // A polled view is returned only when packageName differs from the configured package
        // name; otherwise a fresh view is built below.
        if (webView != null && !config.getPackageName().equals(packageName)) {
            // The cast relies on recycleWebView queuing only MutableContextWrapper-based views.
            // Rebasing rebinds the reused view to the caller's context.
            MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
            contextWrapper.setBaseContext(context);
            return webView;
        }

        synchronized (lock) {
            // Wrapping the context lets recycleWebView later swap it for the application context
            // and pool the view.
            webView = new ProgressWebView(new MutableContextWrapper(context));
            configureWebView(context, webView);
            return webView;
        }
    }

    public ConfigStore getConfig() {
        return config;
    }

    public void releaseWebView(WebView webView) {
        recycleWebView(webView);
    }

    public final void recycleWebView(WebView webView) {
        try {
            // Only views built on a MutableContextWrapper are rebased onto the application context
            // and queued; other views are not pooled.
            if (webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
                pool.offer(webView);
            }
            // An Activity context triggers an exception that the catch below prints, so this case
            // only logs a stack trace.
            if (webView.getContext() instanceof Activity) {
                throw new RuntimeException("leaked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConfig(ConfigStore config) {
        WebViewPool.config = config;
    }

    public WebView peekWebView() {
        // peek leaves the view in the pool and returns null when the pool is empty.
        return pool.peek();
    }
}
