/*
 * Every method hands off to VmallAgent. matches and isHttpUrl both return isVmallSheme's answer,
 * and open passes the confirmation flag through and returns VmallAgent's result.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.third_opener.vmall.VmallAgent;

/**
 * Links of the mall (vmall scheme and its web pages), opened in the mall app; when confirmed, no
 * web page is opened in its place.
 */
public class HttpUrlChecker {
    public static boolean matches(String url) {
        return VmallAgent.isVmallSheme(url);
    }

    public static boolean isHttpUrl(String url) {
        return matches(url);
    }

    public static boolean open(Context context, String url, boolean isConfirmed) {
        return VmallAgent.openVmall(context, url, isConfirmed);
    }
}
