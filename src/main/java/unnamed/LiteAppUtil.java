/*
 * Holds process-wide settings for a lite app mode and offers helpers for app, locale and file
 * data. Four volatile static strings hold the lite mode, a cached tag, a cached app id and a
 * channel. Setters write them and getters read them, and isLiteMode checks the stored mode. Other
 * helpers read manifest metadata, package version and locale from a Context, delete file trees,
 * and build random IDs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;
import java.util.Random;

public class LiteAppUtil {
    /**
     * The shared fields start as "" and are volatile, so a value written by a setter on one thread
     * is visible to getters on others.
     */
    public static volatile String liteMode = "";

    public static volatile String cachedTag = "";

    public static volatile String cachedAppId = "";

    public static volatile String channel = "";

    /**
     * Returns a random alphanumeric string with length characters.
     */
    public static String randomAlphanumeric(int length) {
        Random ran = new Random();
        StringBuffer sb = new StringBuffer();
        // The pool has 62 characters: 26 lowercase, 26 uppercase and 10 digits.
        String sources = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int range = sources.length();
        // Each position draws independently from the 62-character pool, so a length of 8 gives
        // 62^8 possible strings. A zero or negative length gives "".
        for (int i = 0; i < length; i++) {
            sb.append(sources.charAt(ran.nextInt(range)));
        }
        return sb.toString();
    }

    public static void warmUp(Context context, String appId) {
    }

    public static boolean deleteRecursively(File file) {
        Logger.d("LiteUtil", "deleteFile : file.getName");
        // A path that does not exist counts as already deleted and returns true.
        if (!file.exists()) {
            return true;
        }
        // Children are deleted depth-first before the directory itself, because File.delete fails
        // on a non-empty directory. A null listFiles result skips the children.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
        // Only the delete result for this file is returned; the results for its children are
        // ignored. If any child stays, the directory delete fails and the method returns false.
        return file.delete();
    }

    /**
     * Obtains metadata attributes in the AndroidManifest.xml.
     *
     * @param appContext app context
     * @param metaDataKey metadata key
     */
    public static String readMetaData(Context appContext, String metaDataKey) {
        try {
            // A missing package, or an application with no metaData bundle, throws; the catch
            // below turns that into a null result.
            Object object = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .get(metaDataKey);
            // Only String and Integer values are returned, an Integer as its decimal text, e.g. 42
            // gives "42". Any other type or a missing key gives null.
            if (object instanceof String) {
                return (String) object;
            } else if (object instanceof Integer) {
                return String.valueOf(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Obtains THE country/region code.
     *
     * @param appContext app context
     * @return String
     */
    public static String getCountryCode(Context appContext) {
        return appContext.getResources().getConfiguration().locale.getCountry().toLowerCase(Locale.getDefault());
    }

    /**
     * Obtains the language of the current setting.
     *
     * @param appContext app context
     * @return String
     */
    public static String getLanguageCode(Context appContext) {
        return appContext.getResources().getConfiguration().locale.getLanguage().toLowerCase(Locale.getDefault());
    }

    /**
     * Obtains the current system user parameters, including the language and country.
     *
     * @param appContext app context
     * @return String
     */
    public static String getLocaleTag(Context appContext) {
        if (appContext == null) {
            return "";
        }
        // The tag has the form language-script-COUNTRY, with the script part added only when the
        // locale has one. For example, zh/Hans/cn gives "zh-Hans-CN", and en with us and no script
        // gives "en-US".
        if (TextUtils.isEmpty(getLocaleScript(appContext))) {
            return getLanguageCode(appContext) + "-" + getCountryCode(appContext).toUpperCase(Locale.getDefault());
        } else {
            return getLanguageCode(appContext) + "-" + getLocaleScript(appContext) + "-" +
                    getCountryCode(appContext).toUpperCase(Locale.getDefault());
        }
    }

    public static boolean isLiteMode() {
        boolean flag = false;
        try {
            // Only the mode strings "1" and "2" count as lite mode; "" or any other value gives
            // false.
            flag = "1".equals(LiteAppUtil.getLiteMode()) || "2".equals(LiteAppUtil.getLiteMode());
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Obtains the language script of the current setting.
     *
     * @param appContext app context
     * @return String
     */
    public static String getLocaleScript(Context appContext) {
        return appContext.getResources().getConfiguration().locale.getScript();
    }

    public static String getVersionName(Context context) {
        // A null context or a package the PackageManager cannot find gives "" rather than null.
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return packageInfo.versionName;
    }

    public static String getCachedAppId() {
        return cachedAppId;
    }

    public static String getAppId(Context context) {
        // The app id is read from the manifest meta-data key lite_appid, via readMetaData, so a
        // missing key gives null.
        return getMetaData(context, "lite_appid");
    }

    public static String getMetaData(Context appContext, String metaDataKey) {
        return readMetaData(appContext, metaDataKey);
    }

    public static void setCachedAppId(String appId) {
        LiteAppUtil.cachedAppId = appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getChannelFromMeta(Context appContext) {
        // The channel is read from the manifest meta-data key lite_app_channel. It is not stored
        // in the channel field unless passed to setChannel.
        return getMetaData(appContext, "lite_app_channel");
    }

    public static void setChannel(String channel) {
        LiteAppUtil.channel = channel;
    }

    public static String getLiteMode() {
        return LiteAppUtil.liteMode;
    }

    public static void setLiteMode(Context appContext, String mode) {
        // The context parameter is not used; only the mode string is stored.
        LiteAppUtil.liteMode = mode;
    }

    public static void setCachedTag(String tag) {
        LiteAppUtil.cachedTag = tag;
    }

    public static String getCachedTag() {
        return cachedTag;
    }
}
