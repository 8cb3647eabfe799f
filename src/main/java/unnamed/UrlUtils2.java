/*
 * Static URL classification helpers that delegate to Android's URLUtil, plus one local check that
 * recognises Android resource file URLs by their prefix.
 */
package unnamed;

import android.webkit.URLUtil;

public class UrlUtils2 {
    public static final String ANDROID_RES_PREFIX = "file:///android_res/";
    public static boolean isAboutUrl(String url) {
       return URLUtil.isAboutUrl(url);
    }

    public static boolean isAssetUrl(String url) {
        return  URLUtil.isAssetUrl(url);
    }

    public static boolean isContentUrl(String url) {
        return URLUtil.isContentUrl(url);
    }

    public static boolean isDataUrl(String url) {
        return URLUtil.isDataUrl(url);

    }

    public static boolean isFileUrl(String url) {
        return URLUtil.isFileUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url);
    }

    public static boolean isHttpsUrl(String url) {
       return URLUtil.isHttpsUrl(url);
    }

    public static boolean isJavaScriptUrl(String url) {
        return URLUtil.isJavaScriptUrl(url);
    }

    public static boolean isNetworkUrl(String url) {
       return URLUtil.isNetworkUrl(url);
    }

    public static boolean isAndroidResourceUrl(String url) {
        return url != null && url.startsWith(ANDROID_RES_PREFIX);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

}
