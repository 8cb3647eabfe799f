// Stand-in for the maker's video ability library: facts about this app and installed packages.
package com.huawei.hvi.ability.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the context set by AppContext.init; before that, each method gives its empty answer: "",
 * false or defaultValue.
 */
public final class PackageUtils {
    public static String getPackageName() {
        Context context = AppContext.getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static boolean isPackageInstalled(String packageName) {
        Context context = AppContext.getContext();
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** An int meta-data value of this app's manifest, or defaultValue. */
    public static int getIntPackageMeta(String key, int defaultValue) {
        Context context = AppContext.getContext();
        if (context == null) {
            return defaultValue;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? defaultValue : info.metaData.getInt(key, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
