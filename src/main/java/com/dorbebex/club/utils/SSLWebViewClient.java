/*
 * Cancels the connection when an SSL error occurs on a wss address whose host passes
 * UrlUtils.isHonorClubSelfHost. Every other SSL error and all client certificate requests go to
 * SimpleWebViewClient unchanged.
 */
package com.dorbebex.club.utils;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * 对本站主机的 wss 地址遇到 SSL 错误时取消连接，其余情况交由父类处理
 */
public class SSLWebViewClient extends SimpleWebViewClient {
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        logCurrentMethod();
        if (null != error) {
            String uri = error.getUrl();
            if(!StringUtil.isEmpty(uri)){
                Uri sourceUri = Uri.parse(uri);
                // The scheme comparison ignores case, so "WSS" also matches; an error with a null
                // or empty URL goes straight to the parent handler.
                if(StringUtil.equalsIgnoreCase("wss",sourceUri.getScheme())){
                    if(UrlUtils.isHonorClubSelfHost(sourceUri.getHost())){
                        handler.cancel();
                        return;
                    }
                }
            }
        }
        super.onReceivedSslError(view, handler, error);
    }
}
