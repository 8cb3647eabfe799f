/*
 * Resolves a URL for a service and route through GrsApi, using a description of the device and
 * app. getUrl and buildAndGetUrl build that description from device build properties.
 * getUrlWithInfo then checks the thread and the arguments, fills a default app name and makes a
 * whitespace-free copy through sanitize. Finally synGetUrl initialises the SDK and performs the
 * lookup. An empty or null result comes back as an empty string.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;

public class GrsUrlHelper {

    public static String synGetUrl(Context context, GrsBaseInfo info, String service, String route) {
        // Initialises the SDK with the given info on every call, before the lookup, and checks
        // neither the thread nor the arguments.
        GrsApi.grsSdkInit(context, info);
        String url = GrsApi.synGetGrsUrl(service, route);
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getUrlWithInfo(Context context, GrsBaseInfo info, String service, String route) {
        // The thread is checked before the arguments, so a main-thread call with null info still
        // gets IllegalThreadStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (info == null || service == null || route == null) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }
        if (TextUtils.isEmpty(info.getAppName())) {
            // Writes the default into the caller's own info object, not a copy; a null app name
            // also counts as empty here.
            info.setAppName("idHonor");
        }
        // sanitize copies only nine fields, stripping whitespace from each and turning null into
        // an empty string.
        GrsBaseInfo newGrsBaseInfo = sanitize(info);
        return synGetUrl(context, newGrsBaseInfo, service, route);
    }

    public String buildAndGetUrl(Context context, String appName, String region, String service, String route) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (service == null || route == null) {
            throw new IllegalArgumentException("service, key must not be null");
        }

        final GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAndroidVersion(Build.VERSION.RELEASE);
        grsBaseInfo.setDeviceModel(Build.MODEL);
        grsBaseInfo.setRomVersion(RomConstants.ROM_VERSION);
        grsBaseInfo.setAppName(appName);
        // An empty or null region falls back to CN.
        grsBaseInfo.setSerCountry(TextUtils.isEmpty(region) ? "CN" : region);
        grsBaseInfo.setVersionName(DeviceIdProvider.getVersionName(context));

        // Goes through getUrlWithInfo, so the thread check runs twice, and a null appName is
        // replaced there by the default.
        return getUrlWithInfo(context, grsBaseInfo, service, route);
    }

    public String getUrl(Context context, String sysRegion, String service, String route) {
        return buildAndGetUrl(context, "idHonor", sysRegion, service, route);
    }

    /** Sanitize GRS base info (remove whitespace from all string fields). */
    public static GrsBaseInfo sanitize(GrsBaseInfo grsBaseInfo) {
        GrsBaseInfo grsBaseSafe = new GrsBaseInfo();
        grsBaseSafe.setAndroidVersion(removeWhitespace(grsBaseInfo.getAndroidVersion()));
        grsBaseSafe.setAppName(removeWhitespace(grsBaseInfo.getAppName()));
        grsBaseSafe.setDeviceModel(removeWhitespace(grsBaseInfo.getDeviceModel()));
        grsBaseSafe.setIssueCountry(removeWhitespace(grsBaseInfo.getIssueCountry()));
        grsBaseSafe.setRegCountry(removeWhitespace(grsBaseInfo.getRegCountry()));
        grsBaseSafe.setRomVersion(removeWhitespace(grsBaseInfo.getRomVersion()));
        grsBaseSafe.setSerCountry(removeWhitespace(grsBaseInfo.getSerCountry()));
        grsBaseSafe.setUid(removeWhitespace(grsBaseInfo.getUid()));
        grsBaseSafe.setVersionName(removeWhitespace(grsBaseInfo.getVersionName()));
        return grsBaseSafe;
    }

    public static String removeWhitespace(String str) {
        // \s matches any whitespace character, so " 1 2\n" becomes "12"; null yields an empty
        // string rather than null.
        return str != null ? str.replaceAll("\\s", "") : "";
    }
}
