// Stand-in for the networkbench (Tingyun) agent: the H5 page-load monitor; it injects nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {
    public static void initJSMonitor(WebView webView, int progress) {
    }
}
