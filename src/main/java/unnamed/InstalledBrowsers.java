package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for handling everything around retrieving browsers and
 * upgrading to a Custom Tabs connection.
 */
public class InstalledBrowsers {

    /**
     * Probe intent for a plain http URL, used only to find activities that handle web links.
     */
    public static final Intent VIEW_INTENT =
            new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

    /**
     * @return package names of all Custom Tabs capable browsers.
     */
    public static List<String> getCustomTabsPackages(Context context) {
        PackageManager pm = context.getPackageManager();

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList;
        List<String> packagesSupportingCustomTabs = new ArrayList<>();

        int flag;
        // From M on, MATCH_ALL keeps the query from filtering the results. The flags are distinct
        // bits, so + gives the same value as |.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PackageManager.GET_RESOLVED_FILTER + PackageManager.MATCH_ALL;
        } else {
            flag = PackageManager.GET_RESOLVED_FILTER;
        }
        resolvedActivityList = pm.queryIntentActivities(VIEW_INTENT, flag);
        for (ResolveInfo info : resolvedActivityList) {
            // A package is added once per matching activity, so the list may hold duplicates.
            if (!isHttpBrowser(info) || !hasCustomTabsService(pm, info.activityInfo.packageName))
                continue;

            packagesSupportingCustomTabs.add(info.activityInfo.packageName);
        }
        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
        // and service calls.
        return packagesSupportingCustomTabs;
    }

    public static boolean isHttpBrowser(ResolveInfo info) {
        // filter is read without a null check; it is filled in because the query asked for
        // GET_RESOLVED_FILTER.
        if (!info.filter.hasAction(Intent.ACTION_VIEW)
                || !info.filter.hasCategory(Intent.CATEGORY_BROWSABLE)
                || info.filter.schemesIterator() == null) {
            return false;
        }
        // Ignore filters that are restricted to specific authorities.
        if (info.filter.authoritiesIterator() != null) {
            return false;
        }

        Iterator<String> schemeIterator = info.filter.schemesIterator();
        boolean hasHttpsScheme = false;
        boolean hasHttpScheme = false;
        // Returns true only when the filter lists both http and https; a filter with just one is
        // rejected.
        while (schemeIterator.hasNext()) {
            String scheme = schemeIterator.next();
            hasHttpScheme |= "http".equals(scheme);
            hasHttpsScheme |= "https".equals(scheme);
            if (hasHttpScheme && hasHttpsScheme) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCustomTabsService(PackageManager pm, String packageName) {
        Intent serviceIntent = new Intent();
        // A browser counts as Custom Tabs capable only if its own package declares a service for
        // this action.
        serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
        serviceIntent.setPackage(packageName);
        return pm.resolveService(serviceIntent, 0) != null;
    }
}
