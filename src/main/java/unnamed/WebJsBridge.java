/*
 * Holds the web view that a page's script calls act on; url stays null until setUrl is called.
 */
package unnamed;

import android.webkit.WebView;

/**
 * The object a member web page reaches as its JavaScript interface; it knows the web view and the
 * address of the page now loading.
 */
public class WebJsBridge {

    public final WebView webView;

    public String url;

    public WebJsBridge(WebView webView) {
        this.webView = webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
