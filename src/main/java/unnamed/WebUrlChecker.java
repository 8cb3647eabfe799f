/*
 * Passes both calls straight to the mall agent: matches asks its scheme test, and open returns
 * whether it took the link, given the confirmation flag.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.third_opener.vmall_honor.HonorVmallAgent;

/**
 * Links of the brand mall (its app's scheme and web pages), opened in that app; when confirmed,
 * no web page is opened in its place.
 */
public class WebUrlChecker {
    public static boolean matches(String url) {
        return HonorVmallAgent.isVmallSheme(url);
    }

    public static boolean open(Context context, String url, boolean isConfirmed) {
        return HonorVmallAgent.openVmall(context, url, isConfirmed);
    }
}
