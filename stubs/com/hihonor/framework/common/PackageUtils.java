// Stand-in for the maker's network framework: the app's version name.
package com.hihonor.framework.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /** The installed version name of this app, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
