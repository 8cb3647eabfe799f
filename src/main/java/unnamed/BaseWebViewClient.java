package unnamed;

import android.webkit.WebViewClient;

/**
 * The base of the app's web view clients: each screen overrides the page callbacks it needs and
 * leaves the rest to the platform's client.
 */
public class BaseWebViewClient extends WebViewClient {
}
