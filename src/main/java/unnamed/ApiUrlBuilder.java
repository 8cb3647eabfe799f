/*
 * Builds the address of a forum interface from its name through ServerUrls; the context is not
 * read.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.ServerUrls;

/**
 * 论坛接口地址：apk/clientreq.php 加上公共参数与接口名。
 */
public class ApiUrlBuilder {
    public static String buildUrl(Context context, String interfaceName) {
        return ServerUrls.buildDefaultInterfaceUrl(interfaceName);
    }
}
