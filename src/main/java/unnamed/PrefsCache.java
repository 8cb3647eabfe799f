/*
 * Caches named SharedPreferences files on one shared instance and offers read and write helpers
 * that tolerate null or bad input. Each named getter turns its context into the application
 * context, or uses the application singleton when given null. It opens its file on the first call,
 * stores it in the matching field and returns that object on every later call. The no-argument
 * overloads near the end pass the application singleton into the same getters, so both forms share
 * one cached object per file. Reads return the given default on any failure, and writes commit
 * synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorbebex.club.HwFansApplication;

import java.util.Set;

public class PrefsCache {

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built object
     * to other threads.
     */
    public volatile static PrefsCache instance;
    @Deprecated
    public SharedPreferences updateNamePrefs;
    public SharedPreferences myNamePrefs;
    @Deprecated
    public SharedPreferences firstDataPrefs;
    public SharedPreferences settingsPrefs;
    public SharedPreferences honorMallPrefs;
    @Deprecated
    public SharedPreferences accountNamePrefs;
    @Deprecated
    public SharedPreferences fansCircleSettingPrefs;
    public SharedPreferences cardActivityPrefs;
    public SharedPreferences fansSettingsPrefs;
    @Deprecated
    public SharedPreferences snapshotPrefs;
    public SharedPreferences fansPushSettingsPrefs;
    public SharedPreferences autoPlayVideoPrefs;

    @Deprecated
    public SharedPreferences cookiePrefs;
    @Deprecated
    public SharedPreferences requestLoginPrefs;
    public SharedPreferences signDateRecordPrefs;// 记录报到存缓存
    public SharedPreferences forumCachePrefs;
    public SharedPreferences protocolPrefs;
    public SharedPreferences themeDownloadPrefs;
    @Deprecated
    public SharedPreferences timestampPrefs;
    @Deprecated
    public SharedPreferences pluginPrefs;
    public SharedPreferences tingyunPrefs;
    public SharedPreferences dmpaReportPrefs;
    @Deprecated
    public SharedPreferences apkDownloadPathPrefs;
    public SharedPreferences dialogSettingCancelPrefs;
    @Deprecated
    public SharedPreferences appTimePrefs;
    public SharedPreferences extendBusinessPrefs;
    public SharedPreferences publicAdsPrefs;
    @Deprecated
    public SharedPreferences webLoginPrefs;
    @Deprecated
    public SharedPreferences serverConfigPrefs;

    // 本类中未使用
    @Deprecated
    public SharedPreferences legacyPrefs;

    /**
     * The static getters read only the instance from getInstance; an instance made directly here
     * has its own null fields, which those getters never see.
     */
    public PrefsCache() {
    }

    /**
     * Backed by the file named server_config; the string literals in these getters are file names,
     * so changing one opens a different, empty file.
     */
    @Deprecated
    public final static SharedPreferences getServerConfigPrefs(Context context) {
        // A caller's activity or service context is reduced to its application context; a null
        // context falls back to the application singleton so the getter still works.
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // Only the first call opens the file; afterwards the cached object is returned and the
        // context argument has no effect.
        if (getInstance().serverConfigPrefs == null) {
            getInstance().serverConfigPrefs = context.getSharedPreferences("server_config", Context.MODE_PRIVATE);
        }
        return getInstance().serverConfigPrefs;
    }

    /**
     * 更新信息名称
     */
    @Deprecated
    public static final SharedPreferences getUpdateNamePrefs(Context context) {
        // Same resolve, open and cache steps, for the update_name file.
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().updateNamePrefs == null) {
            getInstance().updateNamePrefs = context.getSharedPreferences("update_name", Context.MODE_PRIVATE);
        }

        return getInstance().updateNamePrefs;
    }

    /**
     * Backs the my_name file; getMyNamePrefs() below reaches this same field with the application
     * context.
     */
    public static final SharedPreferences getMyNamePrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        if (getInstance().myNamePrefs == null) {
            getInstance().myNamePrefs = context.getSharedPreferences("my_name", Context.MODE_PRIVATE);
        }
        return getInstance().myNamePrefs;
    }

    /**
     * 首次运行数据
     */
    public static final SharedPreferences getFirstDataPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The firstdata_sp file is opened once; the no-argument getFirstDataPrefs shares this
        // field.
        if (getInstance().firstDataPrefs == null) {
            getInstance().firstDataPrefs = context.getSharedPreferences("firstdata_sp", Context.MODE_PRIVATE);
        }
        return getInstance().firstDataPrefs;
    }

    /**
     * 应用设置
     */
    public static final SharedPreferences getSettingsPrefs(Context context) {
        // The settings file; the no-argument form at the end of the class delegates here.
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        if (getInstance().settingsPrefs == null) {
            getInstance().settingsPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return getInstance().settingsPrefs;
    }

    /**
     * 自动视频播放开关状态
     */
    public static final SharedPreferences getAutoPlayVideoPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // Opened with the name isautoplayvideo and shared with the no-argument
        // getAutoPlayVideoPrefs.
        if (getInstance().autoPlayVideoPrefs == null) {
            getInstance().autoPlayVideoPrefs = context.getSharedPreferences("isautoplayvideo", Context.MODE_PRIVATE);
        }

        return getInstance().autoPlayVideoPrefs;
    }

    /**
     * 商城参数
     */
    public static final SharedPreferences getHonorMallPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        // The honor_mall file, cached the first time either overload runs.
        if (getInstance().honorMallPrefs == null) {
            getInstance().honorMallPrefs = context.getSharedPreferences("honor_mall", Context.MODE_PRIVATE);
        }
        return getInstance().honorMallPrefs;
    }

    /**
     * cookie管理
     */
    @Deprecated
    public static final SharedPreferences getCookiePrefs(Context context) {
        // The cookie file; deprecated, and it has no no-argument form.
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().cookiePrefs == null) {
            getInstance().cookiePrefs = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
        }
        return getInstance().cookiePrefs;
    }

    @Deprecated
    public static final SharedPreferences getTimestampPrefs(Context context) {
        // The timestamp file, opened lazily like the others.
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().timestampPrefs == null) {
            getInstance().timestampPrefs = context.getSharedPreferences("timestamp", Context.MODE_PRIVATE);
        }
        return getInstance().timestampPrefs;
    }

    @Deprecated
    public static final SharedPreferences getRequestLoginPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The file name IsRequestLogin keeps its capital letters and must stay spelled that way to
        // reach the stored values.
        if (getInstance().requestLoginPrefs == null) {
            getInstance().requestLoginPrefs = context.getSharedPreferences("IsRequestLogin", Context.MODE_PRIVATE);
        }
        return getInstance().requestLoginPrefs;
    }

    @Deprecated
    public static final SharedPreferences getAccountNamePrefs(Context context) {
        // Deprecated getter for the account_name file.
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().accountNamePrefs == null) {
            getInstance().accountNamePrefs = context.getSharedPreferences("account_name", Context.MODE_PRIVATE);
        }
        return getInstance().accountNamePrefs;
    }

    @Deprecated
    public static final SharedPreferences getFansCircleSettingPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The fanscircle_setting file; only this context-taking form exists.
        if (getInstance().fansCircleSettingPrefs == null) {
            getInstance().fansCircleSettingPrefs = context.getSharedPreferences("fanscircle_setting", Context.MODE_PRIVATE);
        }
        return getInstance().fansCircleSettingPrefs;
    }

    @Deprecated
    public static final SharedPreferences getAppTimePrefs(Context context) {
        // The apptime file; getAppPrefs near the end also returns this object.
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().appTimePrefs == null) {
            getInstance().appTimePrefs = context.getSharedPreferences("apptime", Context.MODE_PRIVATE);
        }
        return getInstance().appTimePrefs;
    }

    /**
     * 卡片活动相关信息存储
     */
    public static final SharedPreferences getCardActivityPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The cardactivity file, also reached by getCardActivityPrefs().
        if (getInstance().cardActivityPrefs == null) {
            getInstance().cardActivityPrefs = context.getSharedPreferences("cardactivity", Context.MODE_PRIVATE);
        }
        return getInstance().cardActivityPrefs;
    }

    public static final SharedPreferences getFansSettingsPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The name is fans_my_setttings exactly as written; the no-argument getFansSettingsPrefs
        // opens the same file through this method.
        if (getInstance().fansSettingsPrefs == null) {
            getInstance().fansSettingsPrefs = context.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        }
        return getInstance().fansSettingsPrefs;
    }

    public static final SharedPreferences getForumCachePrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // Opens forum_cach; the literal must match the existing file name for the cached forum
        // data to be found.
        if (getInstance().forumCachePrefs == null) {
            getInstance().forumCachePrefs =  context.getSharedPreferences("forum_cach", Context.MODE_PRIVATE);
        }
        return getInstance().forumCachePrefs;
    }

    /**
     * 获取协议
     */
    public static final SharedPreferences getProtocolPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // Opens protocal, spelled as in the literal.
        if (getInstance().protocolPrefs == null) {
            getInstance().protocolPrefs =  context.getSharedPreferences("protocal", Context.MODE_PRIVATE);
        }
        return getInstance().protocolPrefs;
    }

    /**
     * 是否从web登陆入口
     */
    @Deprecated
    public static final SharedPreferences getWebLoginPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        // Deprecated; the isweblogin file.
        if (getInstance().webLoginPrefs == null) {
            getInstance().webLoginPrefs = context.getSharedPreferences("isweblogin", Context.MODE_PRIVATE);
        }
        return getInstance().webLoginPrefs;
    }

    /**
     * 报到历史数据缓存
     */
    public static final SharedPreferences getSignDateRecordPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        // The sign_date_record file; getSignDateRecordPrefs() shares this field.
        if (getInstance().signDateRecordPrefs == null) {
            getInstance().signDateRecordPrefs = context.getSharedPreferences("sign_date_record", Context.MODE_PRIVATE);
        }
        return getInstance().signDateRecordPrefs;
    }

    @Deprecated
    public static final SharedPreferences getSnapshotPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        // Deprecated; the snapshot file.
        if (getInstance().snapshotPrefs == null) {
            getInstance().snapshotPrefs = context.getSharedPreferences("snapshot", Context.MODE_PRIVATE);
        }
        return getInstance().snapshotPrefs;
    }

    /**
     * Takes no context and reads the application instance directly, so there is no null check or
     * conversion step.
     */
    public static final SharedPreferences getFansPushSettingsPrefs() {
        Context context = HwFansApplication.getInstance();
        if (getInstance().fansPushSettingsPrefs == null) {
            getInstance().fansPushSettingsPrefs = context.getSharedPreferences("fans_push_settings", Context.MODE_PRIVATE);
        }
        return getInstance().fansPushSettingsPrefs;
    }

    /**
     * 应用下载更新保存文件地址
     */
    @Deprecated
    public static final SharedPreferences getApkDownloadPathPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // Deprecated; the apk_download_path file.
        if (getInstance().apkDownloadPathPrefs == null) {
            getInstance().apkDownloadPathPrefs = context.getSharedPreferences("apk_download_path", Context.MODE_PRIVATE);
        }

        return getInstance().apkDownloadPathPrefs;
    }

    @Deprecated
    public static final SharedPreferences getPluginPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // Deprecated; the plugin file.
        if (getInstance().pluginPrefs == null) {
            getInstance().pluginPrefs = context.getSharedPreferences("plugin", Context.MODE_PRIVATE);
        }

        return getInstance().pluginPrefs;
    }

    public static final SharedPreferences getTingyunPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The tingyun file; the no-argument form below delegates here.
        if (getInstance().tingyunPrefs == null) {
            getInstance().tingyunPrefs = context.getSharedPreferences("tingyun", Context.MODE_PRIVATE);
        }

        return getInstance().tingyunPrefs;
    }

    /**
     * dmpa上报数据缓存
     */
    public static final SharedPreferences getDmpaReportPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The dmpa_report file, cached on first use.
        if (getInstance().dmpaReportPrefs == null) {
            getInstance().dmpaReportPrefs = context.getSharedPreferences("dmpa_report", Context.MODE_PRIVATE);
        }

        return getInstance().dmpaReportPrefs;
    }

    /**
     * 主题下载缓存
     */
    public static final SharedPreferences getThemeDownloadPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // The theme_download file, cached on first use.
        if (getInstance().themeDownloadPrefs == null) {
            getInstance().themeDownloadPrefs = context.getSharedPreferences("theme_download",
                Context.MODE_PRIVATE);
        }

        return getInstance().themeDownloadPrefs;
    }

    public static final SharedPreferences getDialogSettingCancelPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        // Opens dialog_setting_cannle as spelled.
        if (getInstance().dialogSettingCancelPrefs == null) {
            getInstance().dialogSettingCancelPrefs = context.getSharedPreferences("dialog_setting_cannle", Context.MODE_PRIVATE);
        }

        return getInstance().dialogSettingCancelPrefs;
    }

    public static final SharedPreferences getExtendBusinessPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }

        if (getInstance().extendBusinessPrefs == null) {
            // Opens extend_business_explain.
            getInstance().extendBusinessPrefs = context.getSharedPreferences("extend_business_explain", Context.MODE_PRIVATE);
        }

        return getInstance().extendBusinessPrefs;
    }

    /**
     * 广告数据
     */
    public static final SharedPreferences getPublicAdsPrefs(Context context) {
        if (context == null) {
            context = getAppContext();
        } else {
            context = context.getApplicationContext();
        }
        if (getInstance().publicAdsPrefs == null) {
            // Opens public_ads_sava_data as spelled; getPublicAdsPrefs() near the end shares this
            // field.
            getInstance().publicAdsPrefs = context.getSharedPreferences("public_ads_sava_data", Context.MODE_PRIVATE);
        }
        return getInstance().publicAdsPrefs;
    }

    /**
     * Returns the application singleton, which is the fallback for null contexts and the context
     * that every no-argument getter passes in.
     */
    public static Context getAppContext() {
        return HwFansApplication.getInstance();
    }

    public static PrefsCache getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PrefsCache.class) {
                if (instance == null) {
                    instance = new PrefsCache();
                }
            }
        }
        return instance;
    }

    /**
     * Passes the application singleton, so the result is the same cached object that
     * getFirstDataPrefs(context) returns; the overloads below follow the same pattern.
     */
    public static final SharedPreferences getFirstDataPrefs() {
        return getFirstDataPrefs(getAppContext());
    }

    public static final SharedPreferences getSettingsPrefs() {
        return getSettingsPrefs(getAppContext());
    }

    public static final SharedPreferences getMyNamePrefs() {
        return getMyNamePrefs(getAppContext());
    }

    public static final SharedPreferences getAutoPlayVideoPrefs() {
        return getAutoPlayVideoPrefs(getAppContext());
    }

    public static final SharedPreferences getHonorMallPrefs() {
        return getHonorMallPrefs(getAppContext());
    }

    public static final SharedPreferences getSignDateRecordPrefs() {
        return getSignDateRecordPrefs(getAppContext());
    }

    public static final SharedPreferences getForumCachePrefs() {
        return getForumCachePrefs(getAppContext());
    }

    public static final SharedPreferences getProtocolPrefs() {
        return getProtocolPrefs(getAppContext());
    }

    public static final SharedPreferences getDmpaReportPrefs() {
        return getDmpaReportPrefs(getAppContext());
    }

    public static final SharedPreferences getThemeDownloadPrefs() {
        return getThemeDownloadPrefs(getAppContext());
    }

    public static final SharedPreferences getTingyunPrefs() {
        return getTingyunPrefs(getAppContext());
    }

    public static final SharedPreferences getCardActivityPrefs() {
        return getCardActivityPrefs(getAppContext());
    }

    public static final SharedPreferences getFansSettingsPrefs() {
        return getFansSettingsPrefs(getAppContext());
    }

    public static final SharedPreferences getDialogSettingCancelPrefs() {
        return getDialogSettingCancelPrefs(getAppContext());
    }

    public static final SharedPreferences getExtendBusinessPrefs() {
        return getExtendBusinessPrefs(getAppContext());
    }

    /**
     * The app's own settings file (HwFansApplication's name): the white host list and the last
     * version code live there.
     */
    public static final SharedPreferences getDefaultPrefs() {
        // Not cached: the file name comes from HwFansApplication.getSharedPreferencesKey() and is
        // looked up again on every call.
        return getAppContext().getSharedPreferences(HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
    }

    /**
     * getPrefs, getPreferences, getEditablePrefs and getVersionPrefs are aliases; all four return
     * the same default file.
     */
    public static final SharedPreferences getPrefs() {
        return getDefaultPrefs();
    }

    public static final SharedPreferences getPreferences() {
        return getDefaultPrefs();
    }

    public static final SharedPreferences getEditablePrefs() {
        return getDefaultPrefs();
    }

    public static final SharedPreferences getVersionPrefs() {
        return getDefaultPrefs();
    }

    /**
     * Unlike the aliases above, returns the apptime file through the deprecated getAppTimePrefs.
     */
    public static final SharedPreferences getAppPrefs() {
        return getAppTimePrefs(getAppContext());
    }

    public static final SharedPreferences getPublicAdsPrefs() {
        return getPublicAdsPrefs(getAppContext());
    }

    /**
     * A null pref or a null or empty key returns d without reading. An exception from the read,
     * such as ClassCastException when the key holds a value of another type, also returns d.
     */
    public static final boolean getBooleanSafe(final SharedPreferences pref, final String key, final boolean d) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return d;
        }

        try {
            return pref.getBoolean(key, d);
        } catch (Exception e) {
            return d;
        }
    }

    /**
     * Missing or unreadable keys read as false.
     */
    public static final boolean getBoolean(final SharedPreferences pref, final String key) {
        return getBooleanSafe(pref, key, false);
    }

    public static final String getStringSafe(final SharedPreferences pref, final String key, final String d) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return d;
        }

        try {
            return pref.getString(key, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static final String getString(final SharedPreferences pref, final String key) {
        // Defaults to null, so callers must handle a null result.
        return getStringSafe(pref, key, null);
    }

    /**
     * Same guard and fallback as getBooleanSafe; on success the set comes straight from the
     * preferences object.
     */
    public static final Set<String> getStringSetSafe(final SharedPreferences pref, final String key, final Set<String> d) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return d;
        }

        try {
            return pref.getStringSet(key, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static final Set<String> getStringSetDefault(final SharedPreferences pref, final String key) {
        // Returns null when the key is absent or unreadable.
        return getStringSetSafe(pref, key, null);
    }

    public static final int getIntSafe(final SharedPreferences pref, final String key, final int d) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return d;
        }

        try {
            return pref.getInt(key, d);
        } catch (Exception e) {
            return d;
        }
    }

    /**
     * Absent or unreadable keys read as 0.
     */
    public static final int getIntDefault(final SharedPreferences pref, final String key) {
        return getIntSafe(pref, key, 0);
    }

    public static final long getLongSafe(final SharedPreferences pref, final String key, final long d) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return d;
        }

        try {
            return pref.getLong(key, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static final long getLongDefault(final SharedPreferences pref, final String key) {
        // Absent or unreadable keys read as 0L.
        return getLongSafe(pref, key, 0);
    }

    /**
     * Does nothing for a null pref or an empty key. Otherwise commit writes on the calling thread
     * before returning, and its boolean result is dropped.
     */
    public static final void putBoolean(final SharedPreferences pref, final String key, final boolean value) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return;
        }

        pref.edit().putBoolean(key, value).commit();
    }

    public static final void putInt(final SharedPreferences pref, final String key, final int value) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return;
        }

        pref.edit().putInt(key, value).commit();
    }

    public static final void putLong(final SharedPreferences pref, final String key, final long value) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return;
        }

        pref.edit().putLong(key, value).commit();
    }

    /**
     * The forms the callers use: with a default, the safe reads above; without one, the zero default.
     */
    public static final boolean getBoolean(final SharedPreferences pref, final String key, final boolean d) {
        return getBooleanSafe(pref, key, d);
    }

    public static final String getString(final SharedPreferences pref, final String key, final String d) {
        return getStringSafe(pref, key, d);
    }

    public static final int getInt(final SharedPreferences pref, final String key, final int d) {
        return getIntSafe(pref, key, d);
    }

    /**
     * Has no default parameter, unlike its neighbours; a missing key reads as 0.
     */
    public static final long getLong(final SharedPreferences pref, final String key) {
        return getLongDefault(pref, key);
    }

    /**
     * putBoolean2, putString3 and putLong3 only forward to putBoolean, putString and putLong.
     */
    public static final void putBoolean2(final SharedPreferences pref, final String key, final boolean value) {
        putBoolean(pref, key, value);
    }

    public static final void putString3(final SharedPreferences pref, final String key, final String value) {
        putString(pref, key, value);
    }

    public static final void putLong3(final SharedPreferences pref, final String key, final long value) {
        putLong(pref, key, value);
    }

    public static final void putString(final SharedPreferences pref, final String key, final String value) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return;
        }

        // Unlike the read helpers, the writes have no try/catch, so any exception from edit or
        // commit reaches the caller.
        pref.edit().putString(key, value).commit();
    }

    public static final void putStringSet(final SharedPreferences pref, final String key, final Set<String> value) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return;
        }

        pref.edit().putStringSet(key, value).commit();
    }

    /**
     * Returns false for a null pref, an empty key or an exception; otherwise returns true,
     * whatever commit itself returned.
     */
    public static final boolean removeKey(final SharedPreferences pref, final String key) {
        if (pref == null || TextUtils.isEmpty(key)) {
            return false;
        }

        try {
            pref.edit().remove(key).commit();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * A null pref is ignored. Otherwise every key in that file is removed and committed, and any
     * cached field keeps pointing at the same, now empty, object.
     */
    public static void clearAll(final SharedPreferences pref) {
        if (pref != null) {
            pref.edit().clear().commit();
        }
    }

}
