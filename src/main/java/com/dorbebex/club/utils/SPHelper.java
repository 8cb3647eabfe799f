/*
 * Gives the app one cached SharedPreferences handle per named preference file, plus typed put and
 * get helpers that tolerate null or empty inputs. Each static getter asks the double-checked
 * singleton for its field and opens the file on first use; the no-argument overloads pass the
 * application context from HwFansApplication. The put and get helpers accept any handle, so
 * callers pair them with a getter, e.g. putInt(getSpSettings(), key, 1). Once assigned, a handle
 * field is never cleared, so it is reused for as long as the singleton lives.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.club.HwFansApplication;

/**
 * sp缓存
 */
public class SPHelper {
    /**
     * Each field caches the handle for one preference file and stays null until its getter first
     * runs; only the matching static getter assigns it.
     */
    private SharedPreferences mSpCircle;
    private SharedPreferences mSpSettings;
    private SharedPreferences mSpMyUserInfo;
    private SharedPreferences mSpAccountName;
    private SharedPreferences mSpMySettings;
    private SharedPreferences mSpServerConfig;
    private SharedPreferences mSpSnap;
    private SharedPreferences mSpADS;
    private SharedPreferences mSpApkDownloadpath;
    private SharedPreferences mSpUpdateName;
    private SharedPreferences mSpTimestamp;
    private SharedPreferences mSpPlugin;
    private SharedPreferences mSpPushSettings;

    public static SPHelper getInstance() {
        // Unlocked first check: once the instance exists, callers get it back without taking the
        // class lock.
        if (instance == null) {
            synchronized (SPHelper.class) {
                // Second check under the lock: threads that both saw null queue here and only the
                // first one builds the instance, and because instance is volatile the others never
                // see a half-built object.
                if (instance == null) {
                    instance = new SPHelper();
                }
            }
        }
        return instance;
    }

    /** 双重检查锁实现单例模式 */
    private volatile static SPHelper instance = null;

    /**
     * Private so the only instance comes from getInstance; it opens no files and leaves that to
     * the getters.
     */
    private SPHelper() {}

    /**
     * Application-wide context used whenever a caller passes no context or null.
     */
    private static Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * 推送设置
     */
    public static final SharedPreferences getPushSettings() {
        // Takes no context argument; the file is opened with the application context on the first
        // call and then cached like the others.
        Context context = HwFansApplication.getContext();
        if (getInstance().mSpPushSettings == null) {
            getInstance().mSpPushSettings = context.getSharedPreferences("fans_push_settings", Context.MODE_PRIVATE);
        }
        return getInstance().mSpPushSettings;
    }

    /**
     * 个人资料设置
     */
    public static final SharedPreferences getSpMyUserInfo(Context _context) {
        // A null argument falls back to the application context, otherwise the caller's context is
        // reduced to its application context. Only the first call's context matters, since later
        // calls return the cached handle and ignore the argument.
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpMyUserInfo == null) {
            // Created once and then reused from the singleton for all later calls.
            getInstance().mSpMyUserInfo = context.getSharedPreferences("my_name", Context.MODE_PRIVATE);
        }
        return getInstance().mSpMyUserInfo;
    }

    /**
     * 个人资料设置
     */
    public static final SharedPreferences getSpMyUserInfo() {
        // Delegates with the application context, so it returns the same cached handle as the
        // one-argument form.
        return getSpMyUserInfo(getContext());
    }

    /**
     * 账号名称
     */
    public static final SharedPreferences getmSpAccountName(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpAccountName == null) {
            getInstance().mSpAccountName = context.getSharedPreferences("account_name", Context.MODE_PRIVATE);
        }
        return getInstance().mSpAccountName;
    }

    /**
     * 账号名称
     */
    public static final SharedPreferences getmSpAccountName() {
        return getmSpAccountName(getContext());
    }

    /**
     * 我的设置
     */
    public static final SharedPreferences getSpMySettings(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();

        if (getInstance().mSpMySettings == null) {
            // The file name must stay exactly as written; a different name opens a separate file,
            // and settings saved earlier are no longer read.
            getInstance().mSpMySettings = context.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        }
        return getInstance().mSpMySettings;
    }

    /**
     * 我的设置
     */
    public static final SharedPreferences getSpMySettings() {
        return getSpMySettings(getContext());
    }

    /**
     * 设置
     */
    public static final SharedPreferences getSpSettings(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpSettings == null) {
            getInstance().mSpSettings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return getInstance().mSpSettings;
    }

    /**
     * 设置
     */
    public static final SharedPreferences getSpSettings() {
        return getSpSettings(getContext());
    }

    /**
     * 社区设置
     */
    public static final SharedPreferences getSpCircle(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpCircle == null) {
            getInstance().mSpCircle = context.getSharedPreferences("fanscircle_setting", Context.MODE_PRIVATE);
        }
        return getInstance().mSpCircle;
    }

    /**
     * 社区设置
     */
    public static final SharedPreferences getSpCircle() {
        return getSpCircle(getContext());
    }

    /**
     * 服务器配置
     */
    public static final SharedPreferences getSpServerConfig(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpServerConfig == null) {
            getInstance().mSpServerConfig = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
        }
        return getInstance().mSpServerConfig;
    }

    /**
     * 服务器配置
     */
    public static final SharedPreferences getSpServerConfig() {
        return getSpServerConfig(getContext());
    }

    /**
     * 快照
     */
    public static final SharedPreferences getSpSnap(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpSnap == null) {
            getInstance().mSpSnap = context.getSharedPreferences("snapshot", Context.MODE_PRIVATE);
        }
        return getInstance().mSpSnap;
    }

    /**
     * 快照
     */
    public static final SharedPreferences getSpSnap() {
        return getSpSnap(getContext());
    }

    /**
     * 广告数据
     */
    public static final SharedPreferences getSpADS(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpADS == null) {
            getInstance().mSpADS = context.getSharedPreferences("public_ads_sava_data", Context.MODE_PRIVATE);
        }
        return getInstance().mSpADS;
    }

    /**
     * 广告数据
     */
    public static final SharedPreferences getSpADS() {
        return getSpADS(getContext());
    }

    /**
     * 应用下载路径
     */
    public static final SharedPreferences getSpApkDownloadpath(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpApkDownloadpath == null) {
            getInstance().mSpApkDownloadpath = context.getSharedPreferences("apk_download_path", Context.MODE_PRIVATE);
        }
        return getInstance().mSpApkDownloadpath;
    }

    /**
     * 应用下载路径
     */
    public static final SharedPreferences getSpApkDownloadpath() {
        return getSpApkDownloadpath(getContext());
    }

    /**
     * 应用更新名称
     */
    public static final SharedPreferences getSpUpdateName(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpUpdateName == null) {
            getInstance().mSpUpdateName = context.getSharedPreferences("update_name", Context.MODE_PRIVATE);
        }
        return getInstance().mSpUpdateName;
    }

    /**
     * 应用更新名称
     */
    public static final SharedPreferences getSpUpdateName() {
        return getSpUpdateName(getContext());
    }

    /**
     * 时间戳
     */
    public static final SharedPreferences getSpTimestamp(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpTimestamp == null) {
            getInstance().mSpTimestamp = context.getSharedPreferences("timestamp", Context.MODE_PRIVATE);
        }
        return getInstance().mSpTimestamp;
    }

    /**
     * 时间戳
     */
    public static final SharedPreferences getSpTimestamp() {
        return getSpTimestamp(getContext());
    }

    /**
     * 插件参数
     */
    public static final SharedPreferences getSpPlugin(Context _context) {
        Context context = (_context == null) ? getContext() : _context.getApplicationContext();
        if (getInstance().mSpPlugin == null) {
            getInstance().mSpPlugin = context.getSharedPreferences("plugin", Context.MODE_PRIVATE);
        }
        return getInstance().mSpPlugin;
    }

    /**
     * 插件参数
     */
    public static final SharedPreferences getSpPlugin() {
        return getSpPlugin(getContext());
    }

    public static final void putInt(SharedPreferences prefs, String key, int intValue) {
        // TextUtils.isEmpty treats null and "" alike, so a null or empty key, or a null prefs,
        // skips the write without any signal; every put helper below uses the same guard.
        if (prefs != null && !TextUtils.isEmpty(key)) {
            // commit() writes synchronously on the calling thread, and its boolean result is not
            // passed back to the caller.
            prefs.edit().putInt(key, intValue).commit();
        }
    }

    /**
     * Defaults to 0, so a missing key and a stored 0 read the same; use the three-argument form
     * with another default to tell them apart.
     */
    public static final int getInt(SharedPreferences prefs, String key) {
        return getInt(prefs, key, 0);
    }

    public static final int getInt(SharedPreferences prefs, String key, int defValue) {
        // Null prefs or a null or empty key return the default without touching storage.
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        // SharedPreferences throws ClassCastException when the key holds another type, which the
        // catch turns into the default; e.g. after putString(prefs, "n", "7"), getInt(prefs, "n",
        // 5) returns 5 rather than parsing "7".
        try {
            return prefs.getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static final void putLong(SharedPreferences prefs, String key, long longValue) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            prefs.edit().putLong(key, longValue).commit();
        }
    }

    public static final long getLong(SharedPreferences prefs, String key) {
        return getLong(prefs, key, 0L);
    }

    public static final long getLong(SharedPreferences prefs, String key, long defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        // A value saved with putInt is not widened to long here: the read throws
        // ClassCastException and the default comes back.
        try {
            return prefs.getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static final void putString(SharedPreferences prefs, String key, String stringValue) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            // On the Android editor a null stringValue removes the key, so a later getString
            // returns the default.
            prefs.edit().putString(key, stringValue).commit();
        }
    }

    /**
     * Defaults to null, so callers must handle null when the key is absent, prefs is null or the
     * key is empty.
     */
    public static final String getString(SharedPreferences prefs, String key) {
        return getString(prefs, key, null);
    }

    public static final String getString(SharedPreferences prefs, String key, String defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            return prefs.getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static final void putBoolean(SharedPreferences prefs, String key, boolean booleanValue) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            prefs.edit().putBoolean(key, booleanValue).commit();
        }
    }

    /**
     * Defaults to false, so a missing key and a stored false read the same.
     */
    public static final boolean getBoolean(SharedPreferences prefs, String key) {
        return getBoolean(prefs, key, false);
    }

    public static final boolean getBoolean(SharedPreferences prefs, String key, boolean defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        // e.g. after putString(prefs, "on", "true"), getBoolean(prefs, "on") returns false,
        // because the stored value is a String and the typed read throws.
        try {
            return prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }
}
