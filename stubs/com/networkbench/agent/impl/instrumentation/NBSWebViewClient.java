// Stand-in for the networkbench (Tingyun) agent: its monitored WebViewClient, here the plain one.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
