/*
 * Reads the manifest meta-data "hnid_env" to tell which account-server environment the app uses.
 * isTest and isDev compare the text exactly; a missing or unknown value makes both false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Which account-server environment the app runs against: the manifest's meta-data "hnid_env"
 * says "test" or "dev"; without it the app uses the live one.
 */
public final class AppEnvironment {
    public static final String ENV_KEY = "hnid_env";

    private AppEnvironment() {
    }

    private static String env(Context context) {
        // A null context, an unknown package or an application with no meta-data all give null,
        // which counts as the live environment.
        if (context == null) {
            return null;
        }
        try {
            // The package manager is asked on every call, and the value is not cached.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(ENV_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isTest(Context context) {
        return "test".equals(env(context));
    }

    public static boolean isDev(Context context) {
        return "dev".equals(env(context));
    }
}
