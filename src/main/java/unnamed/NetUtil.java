/*
 * Adds more names for the connectivity checks of NetworkUtils. The no-argument wifi checks pass
 * null, so NetworkUtils falls back to the application context from ResourceUtils, and the mobile
 * check reads the same active network itself.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** NetworkUtils under the name many callers use, with its wifi and mobile checks in their forms. */
public class NetUtil extends NetworkUtils {

    public static boolean isNetConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi() {
        return isWifi(null);
    }

    public static boolean isWifiNetwork() {
        return isWifi(null);
    }

    /** True when the active connection is a mobile one. */
    public static boolean isMobileNetwork() {
        // There is no Context parameter here, so a missing application context gives false at
        // once.
        Context context = ResourceUtils.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Any other connected type, wifi included, gives false, as does a network that is still
        // connecting.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
