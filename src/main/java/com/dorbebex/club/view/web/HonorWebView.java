/*
 * Creates the app's WebView and applies its shared settings. The context has to be fixed before
 * super runs, and Java allows nothing but static calls there, so fixContext is static.
 * applySettings is public and static so that HonorWebView2 can apply the same settings.
 */
package com.dorbebex.club.view.web;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.WebViewSecurityUtils;

/**
 * The app's web view: scripts and DOM storage on, file access and the platform's stray script
 * objects off. On Android 5.x it is built on a fresh configuration context, whose resources the
 * system web view can read.
 */
public class HonorWebView extends WebView {

    public HonorWebView(Context context) {
        super(fixContext(context));
        applySettings(this);
    }

    public static Context fixContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // This applies at every API level below 23, not only 5.x; from 23 on the given context
            // is used as it is.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public static void applySettings(WebView webView) {
        // This runs first, so the three settings after it are applied on top and win wherever they
        // overlap with it.
        WebViewSecurityUtils.secureWebView(webView);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
