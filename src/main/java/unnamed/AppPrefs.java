/*
 * Persists small user and display settings in Android SharedPreferences, reached through one
 * lazily created instance from getInstance(). Most getter and setter pairs open the same private
 * preferences file by name and use one key in it, so the matching getter later returns what a
 * setter wrote. A few pairs go through PrefsCache instead. Writes use commit(), which saves
 * synchronously on the calling thread and ignores its success result. Reads fall back to a fixed
 * default when the key was never written, and each accessor has a separate branch for when no
 * preferences object is obtained.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbebex.club.HwFansApplication;

public final class AppPrefs {
    /**
     * KEY_FANS_UID, KEY_FANS_UID_RECOM and KEY_AVATAR_URL have the same text as the file names
     * opened by getFansUid, getFansUidRecom and the avatar accessors.
     */
    public static final String KEY_AVATAR_URL = "avaterurl";
    public static final String KEY_FANS_UID = "fans_uid";
    public static final String KEY_FANS_UID_RECOM = "fans_uid_recom";
    public static final String KEY_HWID_SUPPORT = "is_hwid_support";
    public static final String KEY_ALERT_DIALOG_DETAILS = "alertdia_details";
    public static final String KEY_COOKIE = "cookie";
    public static final String KEY_RANDOM = "random";

    public static AppPrefs instance;

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return the
     * same object.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    public String cachedValue;
    public int cachedInt;

    /**
     * Every accessor that does not use PrefsCache opens its file through this context, so
     * HwFansApplication.getInstance() must return a usable Context before any of them runs.
     */
    public final Context getContext() {
        return HwFansApplication.getInstance();
    }

    /**
     * Returns 0 both when the key is absent and when PrefsCache supplies no preferences.
     */
    public int getAutoPlay() {
        SharedPreferences sharedPreferences = PrefsCache.getAutoPlayVideoPrefs();
        if (sharedPreferences != null) {
            return sharedPreferences.getInt("isautoplay", 0);
        }
        return 0;
    }

    public void setAutoPlay(int value) {
        SharedPreferences sharedPreferences = PrefsCache.getAutoPlayVideoPrefs();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt("isautoplay", value).commit();
        }
    }

    public boolean isMute() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isMute", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("mute", false);
        }
        return false;
    }

    public void setMute(boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isMute", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("mute", value).commit();
        }
    }

    /**
     * Each key is its own flag in the is_overseas file. A key that was never written reads as
     * true, and it becomes false only after clearOverseas(key).
     */
    public boolean isOverseas(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_overseas", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, true);
        }
        return false;
    }

    /**
     * Stores false rather than removing the key, because after a removal isOverseas would fall
     * back to true again.
     */
    public void clearOverseas(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_overseas", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, false).commit();
        }
    }

    public void setShowRedDot(boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isshowreddot", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("showreddot", value).commit();
        }
    }

    /**
     * Defaults to true, so the red dot shows until setShowRedDot(false) has been committed.
     */
    public boolean isShowRedDot() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isshowreddot", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("showreddot", true);
        }
        return false;
    }

    public void setShowMaskedNew(boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isshowmasked_new", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("showmasked_new", value).commit();
        }
    }

    /**
     * Also defaults to true until set to false.
     */
    public boolean isShowMaskedNew() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isshowmasked_new", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("showmasked_new", true);
        }
        return false;
    }

    /**
     * Returns an empty string when nothing is stored under mine_fans_avaterurl, and null only when
     * no preferences object is obtained.
     */
    public String getAvatarUrl() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("avaterurl", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString("mine_fans_avaterurl", "");
        }
        return null;
    }

    public void setAvatarUrl(String avatarUrl, String uid) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("avaterurl", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(avatarUrl, uid).commit();
        }
    }

    /**
     * Zero means no time has been stored yet.
     */
    public long getLastTime() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("pk_last_time", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getLong("last_time", 0);
        }
        return 0;
    }

    public void setLastTime(long value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("pk_last_time", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("last_time", value).commit();
        }
    }

    /**
     * The id is kept as text and parsed back. An absent key yields "0" and so 0. A stored string
     * that is not a decimal int makes Integer.valueOf throw NumberFormatException.
     */
    public int getFansUidRecom() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("fans_uid_recom", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String fansUid = sharedPreferences.getString("mine_fans_uid_recom", "0");
            return Integer.valueOf(fansUid);
        }
        return 0;
    }

    /**
     * Stores the text from StringUtils.intToString, which getFansUidRecom then parses with
     * Integer.valueOf.
     */
    public void setFansUidRecom(int value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("fans_uid_recom", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("mine_fans_uid_recom", StringUtils.intToString(value)).commit();
        }
    }

    /**
     * Parses the same way as getFansUidRecom, but uses the fans_uid file and the mine_fans_uid
     * key.
     */
    public int getFansUid() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("fans_uid", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String fansUid = sharedPreferences.getString("mine_fans_uid", "0");
            return Integer.valueOf(fansUid);
        }
        return 0;
    }

    /**
     * defaultValue is unboxed for getBoolean, so a null default throws NullPointerException when
     * preferences are available.
     */
    public Boolean getBooleanPref(String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = PrefsCache.getFansSettingsPrefs();
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same file, key handling and default as getBooleanPref.
     */
    public Boolean getBooleanPrefDefault(String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = PrefsCache.getFansSettingsPrefs();
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * A null value is unboxed for putBoolean and throws NullPointerException.
     */
    public void setBooleanPref(String key, Boolean value) {
        SharedPreferences sharedPreferences = PrefsCache.getFansSettingsPrefs();
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).commit();
        }
    }

    public void setPetalToDraw(String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("petaltodraw", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("petaltodraw", value).commit();
        }
    }

    /**
     * Empty string when unset; null only when no preferences object is obtained.
     */
    public String getPetalToDraw() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("petaltodraw", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString("petaltodraw", "");
        }
        return null;
    }

    public void setShowToDraw(boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("showtodraw", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("showtodraw", value).commit();
        }
    }

    /**
     * Unlike most flags here, this one defaults to false until setShowToDraw(true) has been
     * committed.
     */
    public boolean isShowToDraw() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("showtodraw", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("showtodraw", false);
        }
        return false;
    }

    public void setVoiceState(boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("voicestate_manage", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("isvoicestate", value).commit();
        }
    }

    /**
     * Defaults to true, so voice stays on until setVoiceState(false) has been committed.
     */
    public boolean isVoiceStateOn() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("voicestate_manage", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("isvoicestate", true);
        }
        return false;
    }

    /**
     * The caller's defaultValue comes back both when no error text is stored and when no
     * preferences object is obtained.
     */
    public String getErrorInfo(String defaultValue) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("a3ps_2132_errorinfo", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString("errorinfo", defaultValue);
        }
        return defaultValue;
    }

    public void setErrorInfo(String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("a3ps_2132_errorinfo", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("errorinfo", value).commit();
        }
    }

    public boolean isFollowShow() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isfollowshow", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("followshow", true);
        }
        return false;
    }

    public void setFollowShow(boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("isfollowshow", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("followshow", value).commit();
        }
    }
}
