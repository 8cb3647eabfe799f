/*
 * Turns an interface name into its full request address through
 * ServerUrls.buildDefaultInterfaceUrl.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.ServerUrls;

/**
 * 按名字取的接口地址，例如福利点击上报 welfareclick
 */
public class ConfigStrings {

    public static String getConfigValue(Context context, String name) {
        return ServerUrls.buildDefaultInterfaceUrl(name);
    }
}
