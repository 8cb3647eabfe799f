/*
 * Passes every visited-history update to the platform's WebViewClient first and then to
 * onVisitedHistoryUpdated, so subclasses can react to URL changes without overriding
 * doUpdateVisitedHistory and having to call super.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The base of the app's web view clients: each screen overrides the page callbacks it needs and
 * leaves the rest to the platform's client.
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        onVisitedHistoryUpdated(view, url, isReload);
    }

    /** The platform's doUpdateVisitedHistory under the name the screens override. */
    public void onVisitedHistoryUpdated(WebView view, String url, boolean isReload) {
    }
}
