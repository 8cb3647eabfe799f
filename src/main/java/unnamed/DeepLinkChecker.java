/*
 * Thin front for QinxuanAgent: isDeepLink asks whether a url uses that app's scheme, and handle
 * passes the url and confirmation flag on and returns QinxuanAgent's result.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.third_opener.qinxuan.QinxuanAgent;

/**
 * Deep links of the selected-goods shop app (qx scheme and its pages), opened in that app; when
 * confirmed, no web page is opened in its place.
 */
public class DeepLinkChecker {
    public static boolean isDeepLink(String url) {
        return QinxuanAgent.isQinxuanSheme(url);
    }

    public static boolean handle(Context context, String url, boolean isConfirmed) {
        return QinxuanAgent.openQinxuan(context, url, isConfirmed);
    }
}
