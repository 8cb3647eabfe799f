/*
 * A WebView that keeps the given context unchanged and gets HonorWebView's settings through its
 * static applySettings.
 */
package com.dorbebex.club.view.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * The app's web view on Android 6 and later, with the settings of HonorWebView.
 */
public class HonorWebView2 extends WebView {

    public HonorWebView2(Context context) {
        super(context);
        HonorWebView.applySettings(this);
    }
}
