/*
 * Looks up a service URL through the GRS library for a service name and key. getServiceUrl checks
 * its arguments and lazily builds one shared GrsBaseInfo through ensureBaseInfo. It then delegates
 * to queryUrl, which logs the request, initializes the SDK with that info and performs the lookup.
 * Both entry points refuse to run on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.framework.common.PackageUtils;
import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.local.model.CountryCodeBean;

public class GrsServiceClient {


    public GrsBaseInfo baseInfo;


    /**
     * Static entry that accepts any GrsBaseInfo. Unlike getServiceUrl, it does not reject a null
     * key.
     */
    public static String queryUrl(final Context context, final GrsBaseInfo param, final String
            serviceName, final String key) {
        LogUtil.d("GRSApiImpl", "Query GRS service: " + serviceName + ", key: " + key
                + " params: " + describeInfo(param), false);
        // The check runs after logging, so a main-thread call is still logged before
        // IllegalThreadStateException is thrown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        String serviceNameReal = serviceName;
        // Null or empty names fall back to "com.dorbebex.cloud.id".
        if (TextUtils.isEmpty(serviceName)) {
            serviceNameReal = "com.dorbebex.cloud.id";
        }

        String result;
        // The SDK is initialized with the given info on every query, right before the lookup that
        // uses it.
        GrsApi.grsSdkInit(context, param);
        result = GrsApi.synGetGrsUrl(serviceNameReal, key);

        return result;
    }


    /**
     * Formats the info into the single line appended to the query log. A null argument gives an
     * empty string instead of an exception.
     */
    public static String describeInfo(final GrsBaseInfo gp) {
        if (gp == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("AppName: ").append(gp.getAppName());
        sb.append(", AndroidVersion: ").append(gp.getVersionName());
        sb.append(", IssueCountry  : ").append(gp.getIssueCountry());
        sb.append(", RegCountry    : ").append(gp.getRegCountry());
        sb.append(", CountrySource : ").append(gp.getCountrySource());
        sb.append(", SerCountry    : ").append(gp.getSerCountry());
        sb.append(", VersionName   : ").append(gp.getVersionName());
        return sb.toString();
    }

    public  String getServiceUrl(final Context context,final String serviceName, final String key) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        // Only null is rejected here. An empty service name passes and is later swapped for the
        // default name in queryUrl.
        if (serviceName == null || key == null) {
            throw new IllegalArgumentException("service, key must not be null");
        }

        ensureBaseInfo(context, "CN");
        return queryUrl(context, baseInfo, serviceName, key);
    }

    /**
     * Builds the shared info only when none exists yet, so only the first call's country counts
     * and later calls change nothing. The country from GrsApi.getCountryCode becomes the serving
     * country only when the country argument is null or empty. getServiceUrl always passes "CN".
     */
    public final void ensureBaseInfo(final Context context, final String country) {
        if (baseInfo == null) {

            CountryCodeBean countryCodeBean = GrsApi.getCountryCode(context, false);
            String countryCode=countryCodeBean.getCountryCode();
            countryCodeBean.getCountrySource();
            baseInfo = new GrsBaseInfo(context);

            baseInfo.setAppName("idHonor");


            baseInfo.setSerCountry(TextUtils.isEmpty(country) ? countryCode : country);

            baseInfo.setAndroidVersion(Build.VERSION.RELEASE);
            baseInfo.setDeviceModel(Build.MODEL);
            baseInfo.setRomVersion(RomConstants.ROM_VERSION);
            baseInfo.setVersionName(PackageUtils.getVersionName(context));
        }
    }


}
