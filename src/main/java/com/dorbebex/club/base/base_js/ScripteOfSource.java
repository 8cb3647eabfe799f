/*
 * Passes page text back to the app log. The static showSource posts a javascript: URL that calls
 * window.ScripteOfSource.showSource. That call reaches the instance method only if an instance is
 * registered under JS_NAME, and the method writes the received string to Logger2.
 */
package com.dorbebex.club.base.base_js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.INoProguard;

import unnamed.Logger2;

public class ScripteOfSource implements INoProguard {
    public static final String JS_NAME = "ScripteOfSource";
    private BaseActivity activity;
    private WebView webView;

    public ScripteOfSource(BaseActivity baseActivity, WebView webView) {
        this.activity = baseActivity;
        this.webView = webView;
    }

    public static void showSource(final WebView webView) {
        // Posted so loadUrl runs on the WebView's thread.
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:window.ScripteOfSource.showSource(document.getar);");
            }
        });
    }

    @JavascriptInterface
    public void showSource(String source) {
        // Logs at info level with a fixed prefix; the text is not otherwise stored.
        Logger2.info("javascript-->showSource:" + source);
    }
}
