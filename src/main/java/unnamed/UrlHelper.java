/*
 * Builds an interface URL from its name by passing it to ServerUrls.buildDefaultInterfaceUrl; both
 * methods give the same result.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.ServerUrls;

/**
 * 接口地址：与 ServerUrls.buildDefaultInterfaceUrl 相同
 */
public class UrlHelper {

    public static String getUrl(String interfaceName) {
        return ServerUrls.buildDefaultInterfaceUrl(interfaceName);
    }

    public static String buildUrl(Context context, String interfaceName) {
        return ServerUrls.buildDefaultInterfaceUrl(interfaceName);
    }
}
