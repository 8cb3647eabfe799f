/*
 * Keeps the Application in a static field and answers resource, package and version queries
 * through it. Getters that call a method on that field throw NullPointerException before init,
 * while getContext and the other plain getters just return null then. Many methods are alternative
 * names that delegate to one another. The account id and token are read through LoginStorage by
 * field name.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 应用级资源入口：应用启动时 {@link #init} 记下 Application，之后任何地方都能取字符串、颜色、图片和包信息。
 */
public class ResourceUtils {

    private static Application application;

    /**
     * A later call replaces the stored Application.
     */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context context() {
        return application;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    /**
     * The arguments fill the string's format placeholders, as with String.format; formatString,
     * getFormattedString and getStringFormat all end here.
     */
    public static String getString(int resId, Object... args) {
        return application.getString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String getStringFormat(int resId, Object... args) {
        return getString(resId, args);
    }

    public static String[] getStringArray(int arrayId) {
        return getResources().getStringArray(arrayId);
    }

    /**
     * The colour is resolved against the application context, so its theme applies and not an
     * activity's.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(application, resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(application, resId);
    }

    /** 按名字和类型（如 "id"、"drawable"）查应用里的资源 id，没有时为 0。 */
    public static int getIdentifier(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    public static int getResourceId(String name, String type) {
        return getIdentifier(name, type);
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    public static PackageManager getPackageManager() {
        return application.getPackageManager();
    }

    /**
     * A NameNotFoundException becomes null, which both version getters then turn into defaults.
     */
    private static PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Gives "" when the info or its versionName is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // Gives 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /** 当前登录帐号的 id（登录结果里的 userid），未登录为空串。 */
    public static String getAccountId() {
        return loginField("userid");
    }

    /** 当前登录帐号的访问令牌，未登录为空串。 */
    public static String getToken() {
        return loginField("accessToken");
    }

    /**
     * Both account getters read through this one helper, by field name.
     */
    private static String loginField(String name) {
        return LoginStorage.getLoginField(name);
    }

    /** 应用在公共目录下使用的文件夹名，即应用名。 */
    public static String getAppFolderName() {
        // The label is read through the package manager from the application info, so a localised
        // label follows the current configuration.
        return application.getApplicationInfo().loadLabel(getPackageManager()).toString();
    }
}
