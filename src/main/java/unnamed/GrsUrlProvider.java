package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

public class GrsUrlProvider implements GrsService {

    @Override
    public String getUrl(Context context, String com, String send_api, String code) {
        // Lite mode resolves against the "idHonorTest" app name; every other case uses "idHonor".
        if (LiteAppUtil.isLiteMode()) {
            return requestUrl(context, "idHonorTest", com, send_api, code);
        }
        return requestUrl(context, "idHonor", com, send_api, code);
    }

    /**
     * Builds the GRS info for the device and resolves the URL. Must not run on the main thread.
     */
    public String requestUrl(Context context, String appName, String countryCode, String serviceName, String serviceKey) {
        String TAG = "HonorGRSApiImpl";
        Logger.log(TAG, "appName = " + appName + " countryCode = " + countryCode, true);

        // The GRS lookup is synchronous and blocking, so calls on the main looper are rejected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        if (serviceName == null || serviceKey == null) {
            throw new IllegalArgumentException("service, key must not be null");
        }
        // countryCode may be null here; sanitizeInfo later turns a null into an empty string.
        GrsBaseInfo grsInfo = new GrsBaseInfo(context);

        grsInfo.setAndroidVersion(Build.VERSION.RELEASE);
        grsInfo.setDeviceModel(Build.MODEL);


        grsInfo.setAppName(appName);

        grsInfo.setSerCountry(countryCode);
        grsInfo.setVersionName(LiteAppUtil.getVersionName(context));

        return getUrlInBackground(context, grsInfo, serviceName, serviceKey);
    }


    /**
     * Resolves the URL for the given service and key. Must not run on the main thread.
     *
     * @param service   service name, cannot be null
     * @param serviceKy service key, cannot be null
     * @return URL
     */
    public String getUrlInBackground(Context context, GrsBaseInfo grsInfo,
                                     String service, String serviceKy) {
        // Checked again because this method is public and can be called directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        if (grsInfo == null || null == service || null == serviceKy) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }
        // An empty app name falls back to "idHonor".
        if (TextUtils.isEmpty(grsInfo.getAppName())) {
            grsInfo.setAppName("idHonor");
        }
        // Replaces grsInfo with a whitespace-free copy, so the caller's object is not what gets
        // passed to the SDK.
        grsInfo = sanitizeInfo(grsInfo);

        return synGetUrl(context, grsInfo, service, serviceKy);
    }

    /**
     * Copies the info with whitespace removed from each field.
     */
    public static GrsBaseInfo sanitizeInfo(GrsBaseInfo grsInfo) {
        // Built without a Context; only the seven copied fields carry over, and each null becomes
        // an empty string.
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAndroidVersion(stripWhitespace(grsInfo.getAndroidVersion()));
        grsBaseInfo.setAppName(stripWhitespace(grsInfo.getAppName()));
        grsBaseInfo.setDeviceModel(stripWhitespace(grsInfo.getDeviceModel()));
        grsBaseInfo.setRomVersion(stripWhitespace(grsInfo.getRomVersion()));
        grsBaseInfo.setSerCountry(stripWhitespace(grsInfo.getSerCountry()));
        grsBaseInfo.setUid(stripWhitespace(grsInfo.getUid()));
        grsBaseInfo.setVersionName(stripWhitespace(grsInfo.getVersionName()));
        return grsBaseInfo;
    }

    /**
     * Initializes the GRS SDK and fetches the URL synchronously.
     */
    public static String synGetUrl(Context context, GrsBaseInfo grsInfo, String serviceName, String key) {
        String TAG = "HonorGRSApiImpl";
        Logger.log(TAG, "service = " + serviceName + " key = " + key, true);
        // The SDK is initialised on every call, before a client is created with the same info.
        GrsApi.grsSdkInit(context, grsInfo);
        GrsClient client = new GrsClient(context, grsInfo);
        String resultUrl = client.synGetGrsUrl(serviceName, key);
        Logger.log(TAG, "resultUrl = " + resultUrl, false);
        return resultUrl;
    }

    /**
     * Remove whitespace from a string
     *
     * @param str str
     * @return str, or an empty string for null
     */
    public static String stripWhitespace(String str) {
        // "\\s" removes every whitespace character, including interior ones; for example "Android
        // 12" becomes "Android12".
        return str != null ? str.replaceAll("\\s", "") : "";
    }


}
