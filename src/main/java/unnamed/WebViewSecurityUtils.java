/*
 * Hardens a WebView by removing three named JavaScript bridge objects and by turning off saved
 * passwords and file access for pages and file URLs. It then turns JavaScript on. A null WebView
 * is ignored, and null settings skip both settings steps.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 安全设置，去除各种权限。
 */

public class WebViewSecurityUtils {

    public static void secureWebView(WebView webview) {
        if (webview == null)
            return;
        removeJavascriptInterfaces(webview);

        WebSettings settings = webview.getSettings();
        if (settings != null) {
            applySafeSettings(settings);
            enableJavaScript(settings);
        }
    }

    public static void applySafeSettings(WebSettings settings) {
        // Exceptions are logged rather than thrown, so a failing setter skips the ones after it
        // but never aborts secureWebView.
        try {
            settings.setSavePassword(false);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        } catch (Exception e) {
            Logger.tag("WebViewUtils").failure(e, "Exception");
        }
    }

    public static void removeJavascriptInterfaces(WebView webview) {
        // Removing a name that was never added has no effect, so these calls work on any WebView.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
    }

    public static void enableJavaScript(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }

}
