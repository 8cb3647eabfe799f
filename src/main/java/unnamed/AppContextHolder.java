/*
 * Static access to the application context, its strings, colours and package name, and to activity
 * queries, all answered by ResourceUtils.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 应用 Context 的取用口，数据来自 {@link ResourceUtils} 在应用启动时记下的 Application。
 */
public class AppContextHolder {

    public static Context get() {
        return ResourceUtils.getContext();
    }

    public static Context getContext() {
        return ResourceUtils.getContext();
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static int getColor(int resId) {
        return ResourceUtils.getColor(resId);
    }

    public static String getPackageName() {
        return ResourceUtils.getPackageName();
    }

    /** 应用在帐号等服务里的标识，即包名。 */
    public static String getAppTag() {
        // The app tag is the package name itself, so it changes when the package is renamed.
        return getPackageName();
    }

    public static List<ResolveInfo> queryIntentActivities(Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that take CATEGORY_DEFAULT, which are the ones
        // startActivity with an implicit intent could open.
        return ResourceUtils.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
