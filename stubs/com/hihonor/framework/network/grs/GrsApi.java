// Stand-in for the maker's route service (GRS): every service answers with this machine's server, whose address a run or test may set (by default the forum server's stand-in).
package com.hihonor.framework.network.grs;

import android.content.Context;

import com.hihonor.framework.network.grs.local.model.CountryCodeBean;

import java.util.Locale;

public class GrsApi {
    private static String serverUrl = "http://127.0.0.1:18790";
    private static GrsBaseInfo baseInfo;

    public static synchronized void setServerUrl(String url) {
        serverUrl = url;
    }

    static synchronized String getServerUrl() {
        return serverUrl;
    }

    public static synchronized void grsSdkInit(Context context, GrsBaseInfo info) {
        baseInfo = info;
    }

    /** The server's address, or null before grsSdkInit. */
    public static synchronized String synGetGrsUrl(String serviceName, String key) {
        // serviceName and key are ignored, so every service gets the same address, where the real
        // GRS maps each service and key to its own.
        return baseInfo == null ? null : serverUrl;
    }

    /** The device's country, from its locale. */
    public static CountryCodeBean getCountryCode(Context context, boolean enableNetwork) {
        return new CountryCodeBean(Locale.getDefault().getCountry(), "LOCALE_INFO");
    }
}
