/*
 * getToken answers directly, while attachWebView and requestUrl deliver their result later through
 * ServiceCallback.onResult.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * The service centre that ServiceJumpManager hands its jumps to once one is set: it gives the
 * access token, binds a web page and asks for the service page's address.
 */
public interface ServiceProvider {

    String getToken(Context context);

    void attachWebView(WebView webView, ServiceCallback callback);

    void requestUrl(Context context, ServiceCallback callback);

    /**
     * Receives the token or address that was asked for.
     */
    interface ServiceCallback {
        void onResult(String result);
    }
}
