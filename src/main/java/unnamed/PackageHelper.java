/*
 * Queries a Context's PackageManager about installed apps: whether a package is installed and
 * enabled, whether it declares a given provider authority, and its version code. A missing package
 * gives a default result (NOT_INSTALLED, false or 0) instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

public class PackageHelper {

    public final PackageManager packageManager;

    public PackageHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public enum AppState {
        ENABLED, DISABLED, NOT_INSTALLED
    }


    public AppState getAppState(String packageName) {
        try {
            ApplicationInfo setting = packageManager.getApplicationInfo(packageName, 0);
            // An installed app whose ApplicationInfo.enabled is false returns DISABLED rather than
            // NOT_INSTALLED.
            if (setting.enabled) {
                return AppState.ENABLED;
            } else {
                return AppState.DISABLED;
            }
        } catch (PackageManager.NameNotFoundException notFoundException) {
            return AppState.NOT_INSTALLED;
        }
    }

    public boolean hasProvider(String packageName, String providerName) {
        try {
            PackageInfo iBrainService = this.packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            if (iBrainService != null && iBrainService.providers != null) {
                ProviderInfo[] providerInfoArray = iBrainService.providers;
                ProviderInfo[] providers = providerInfoArray;
                int count = providerInfoArray.length;

                for (int index = 0; index < count; ++index) {
                    ProviderInfo mProvider = providers[index];
                    // Exact match against each whole authority string. providerName must be
                    // non-null once the package declares any provider.
                    if (providerName.equals(mProvider.authority)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return false;
    }

    public int getVersionCode(String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_INSTRUMENTATION);
            // A null PackageInfo, an unknown package and any other exception all yield 0; the last
            // two are logged.
            return (packageInfo != null) ? packageInfo.versionCode : 0;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            LogUtil.d("PackageManagerHelper", "NameNotFoundException", true);
        } catch (Exception exception) {
            LogUtil.d("PackageManagerHelper", "Exception  ", true);
        }
        return 0;
    }
}
