/*
 * Builds an interface URL from its name through ServerUrls.buildDefaultInterfaceUrl.
 */
package unnamed;

import com.dorbebex.club.ServerUrls;

/**
 * 接口地址：与 ServerUrls.buildDefaultInterfaceUrl 相同
 */
public class UrlUtil {

    public static String getUrl(String interfaceName) {
        return ServerUrls.buildDefaultInterfaceUrl(interfaceName);
    }
}
