/*
 * Reads the current URL of a WebView from any thread. On the main thread it reads directly;
 * elsewhere it posts the read to the main thread, blocks on a one-count latch until that read
 * stores its result in the url field, and then returns that field.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

public class WebViewUrlReader {
    public static final String TAG = "SafeGetUrl";
    public static final long TIMEOUT_MS = 200L;
    public String url;
    public WebView webView;

    public WebViewUrlReader() {
    }

    public WebViewUrlReader(WebView webView) {
        this.webView = webView;
    }

    public String getUrl() {
        // With no WebView set, returns an empty string rather than null.
        if (this.webView == null) {
            return "";
        }
        // Reading directly here also avoids a deadlock, since posting to the main thread and then
        // waiting from the main thread would never count down.
        if (ThreadUtil.isOnMainThread()) {
            return this.webView.getUrl();
        }
        // WebView must be read on the main thread; wait for the posted read to finish.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WebViewUrlReader webViewUrlReader = WebViewUrlReader.this;
                webViewUrlReader.setUrl(webViewOf(webViewUrlReader).getUrl());
                countDownLatch.countDown();
            }
        });
        try {
            // Waits with no time limit; if interrupted, it logs the error and returns whatever url
            // holds, which may be null or an earlier result.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Log.e(TAG, "getUrlMethod: InterruptedException " + e.getMessage(), e);
        }
        return this.url;
    }

    public static WebView webViewOf(WebViewUrlReader reader) {
        return reader.webView;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
