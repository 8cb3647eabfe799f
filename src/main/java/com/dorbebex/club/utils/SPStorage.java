/*
 * Wraps Android SharedPreferences so the rest of the app can read and write small persisted
 * values: a cookie string, user ids, an avatar address, feature flags, timestamps and
 * Base64-encoded bitmaps. Every instance method gets its context through getContext, opens a named
 * preferences file in private mode and writes with commit(), so each setter blocks until the value
 * is written and ignores the returned success flag. Getters return a fixed or caller-supplied
 * default when the key is absent, and a possibly different fallback when the preferences object is
 * null. Several unrelated values share one file (COOKIE, MY_NAME, FIRSTDATA_SP, SETTINGS), so keys
 * chosen by callers must not collide within a file. The bitmap helpers are static and take their
 * own Context instead of going through the singleton.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.dorbebex.club.HwFansApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * SharedPreferences 存储工具类
 */

public final class SPStorage {
    /**
     * Created lazily by getInstance; every caller then shares this one object, including the two
     * cached fields CookieString and AppTime.
     */
    private static SPStorage instance;
    public static String FIRSTADDAT = "firstaddata";
    /**
     * File name shared by setFirstData, setFirstAdData, getAccountName and the hwid flag
     * accessors, so all their keys live in one namespace.
     */
    public static String FIRSTDATA_SP = "firstdata_sp";
    public static String FIRSTDATA = "firstdata";
    /**
     * File and key pair used by setTimeMillis and getTimeMiLLS; both are public and non-final, so
     * reassigning either one redirects both methods to another file or key.
     */
    public static String ANTIATTACK_AUTH_SP_NAME = "timestamp";
    public static String ANTIATTACK_AUTH_SP_KEY = "time_offset";
    public static final String ACCOUNT_IS_HWID_SUPPORT = "is_hwid_support";
    /**
     * Used as a file name: the file holds both the cookie string under key "cookie" and the app
     * manager time under key "apptime".
     */
    private static final String COOKIE = "cookie";
    /**
     * Settings file shared by the boolean settings accessors and the static bitmap helpers, so a
     * settings key must differ from every bitmap key.
     */
    private static final String SETTINGS = "fans_my_setttings";
    private static final String UID = "fans_uid";
    private static final String RECOMUID = "fans_uid_recom";
    private static final String AVATERURL = "avaterurl";
    private static final String ACCCOUNT_NAME = "account_name";
    /**
     * Used as a file name, not a key: it holds the random value, the account booleans and the
     * generic my-prefixed int, string and boolean entries.
     */
    private static final String MY_NAME = "my_name";
    /**
     * Last string read by getCookie or getRandom; both methods write it, so if preferences cannot
     * be opened either method returns whatever the previous call stored, which starts as null.
     */
    private String CookieString;
    /**
     * Last value read by getAppManagerTime, returned unchanged (initially 0) when preferences
     * cannot be opened.
     */
    private  int AppTime;
    /**
     * Holds the same text as the literal key setRandom writes under.
     */
    private static final String RANDOM = "random";

    /**
     * Synchronized so that two threads calling this for the first time still create only one
     * instance.
     */
    public static synchronized SPStorage getInstance() {
        if (instance == null) {
            instance = new SPStorage();
        }
        return instance;
    }

    /**
     * Every instance method depends on HwFansApplication.getContext() returning a usable Context
     * at the time of the call.
     */
    private Context getContext() {

        return HwFansApplication.getContext();
    }

    /**
     * Always writes under the fixed key "cookie", so getCookie must be called with "cookie" to
     * read this value back.
     */
    public void setCookie(String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(COOKIE, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("cookie", value).commit();
        }
    }

    /**
     * Reads any key from the cookie file, with "" when the key is absent, and also caches the
     * result in CookieString.
     */
    public String getCookie(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(COOKIE, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            CookieString = sharedPreferences.getString(key, "");
        }
        return CookieString;
    }

    /**
     * Writes under the fixed key "random" in the MY_NAME file; for example setRandom("ab")
     * followed by getRandom("random") returns "ab", while getRandom("x") returns "".
     */
    public void setRandom(String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("random", value).commit();
        }
    }

    /**
     * Shares CookieString with getCookie, so a call here overwrites the value getCookie last
     * cached.
     */
    public String getRandom(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            CookieString = sharedPreferences.getString(key, "");
        }
        return CookieString;
    }


    /**
     * Writes to the same file as setMyBoolen and getMyBoolen, so a key written here is also
     * visible through getMyBoolen.
     */
    public void setAccountBoolen(String key, Boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * Keeps a single error entry: each call replaces the previous value under the fixed key
     * "errorinfo".
     */
    public void saveErrorInfo(String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("a3ps_2132_errorinfo", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("errorinfo", value).commit();
        }
    }

    /**
     * The parameter is not a key but the default: the fixed key "errorinfo" is read, and key is
     * returned when nothing has been saved or preferences cannot be opened.
     */
    public String getErrorInfo(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("a3ps_2132_errorinfo", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getString("errorinfo", key) : key;
    }

    /**
     * Returns defaultValue both when the key is absent and when the preferences file cannot be
     * opened.
     */
    public Boolean getAccountBoolen(String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * timeMillis is unboxed for putLong, so a null argument throws NullPointerException before
     * anything is written.
     */
    public void setTimeMillis(Long timeMillis){
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(ANTIATTACK_AUTH_SP_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong(ANTIATTACK_AUTH_SP_KEY, timeMillis).commit();
        }
    }

    /**
     * Despite its name, key is the fallback returned when no offset has been stored; for example,
     * after setTimeMillis(1500L), getTimeMiLLS(0L) yields 1500. A null fallback throws when it is
     * unboxed for getLong.
     */
    public Long getTimeMiLLS(Long key){
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(ANTIATTACK_AUTH_SP_NAME, Context.MODE_PRIVATE);
        return   sharedPreferences != null ?sharedPreferences.getLong(ANTIATTACK_AUTH_SP_KEY, key) : key ;
    }

    /**
     * Writes to FIRSTDATA_SP, the same file setFirstAdData uses, so the two setters overwrite each
     * other whenever they are given the same key.
     */
    public void setFirstData(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FIRSTDATA_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * stringBack serves as both the default and the result, so a missing key or an unavailable
     * file gives "".
     */
    public String getFirstData(String key) {
        String stringBack = "";
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FIRSTDATA_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            stringBack = sharedPreferences.getString(key, stringBack);
        }
        return stringBack;
    }
    public void setFirstAdData(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FIRSTDATA_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Reads the same file as getFirstData and getAccountName, so all three return the same value
     * for the same key.
     */
    public String getFirstAdData(String key) {
        String stringBack = "";
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FIRSTDATA_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            stringBack = sharedPreferences.getString(key, stringBack);
        }
        return stringBack;
    }
    /**
     * Reads FIRSTDATA_SP, so it returns a value written by setFirstData or setFirstAdData under
     * the same key.
     */
    public String getAccountName(String key) {
        String stringBack = "";
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FIRSTDATA_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            stringBack = sharedPreferences.getString(key, stringBack);
        }
        return stringBack;
    }

    /**
     * Shares FIRSTDATA_SP with the string entries; once a boolean is written under a key that
     * other methods read as a string, SharedPreferences.getString on that key throws
     * ClassCastException.
     */
    public void setIsChangedHwid(String key, Boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FIRSTDATA_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).commit();
        }
    }

    public void setMyBoolen(String key, Boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * An absent key reads as false; unlike getAccountBoolen, the caller cannot choose a default.
     */
    public boolean getMyBoolen(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Returns defaultValue when the key is absent or the file cannot be opened.
     */
    public Boolean getSettingsBoolen(String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void setSettingsBoolen(String key, Boolean value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).commit();
        }
    }


    /**
     * Stores any string in the account-name file; getIsLogin reads it back with "" as the default.
     */
    public void setIsLogin(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Encodes the bitmap as PNG, Base64-encodes the bytes and stores the text in SETTINGS under
     * key, returning the result of commit(). A null or recycled bitmap returns false without
     * writing.
     */
    public static boolean putBitmap(Context context,String key, Bitmap bitmap) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, arrayOutputStream);
            byte[] bytes = arrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks; getBitmap decodes with the same flag, so the
            // stored text round-trips.
            String todo = new String(Base64.encode(bytes, Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, todo);
            return editor.commit();
        }
        return false;

    }

    /**
     * Returns "" both for a missing key and when preferences cannot be opened.
     */
    public String getIsLogin(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(ACCCOUNT_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    /**
     * Rebuilds a bitmap from the Base64 PNG text written by putBitmap, and returns the fallback b
     * when nothing is stored under key or the bytes do not decode to a bitmap.
     */
    public static Bitmap getBitmap(Context context,String key, Bitmap b) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);

        String imageBase64 = sharedPreferences.getString(key, "");
        if (TextUtils.isEmpty(imageBase64)) {
            return b;
        } else {
            // Starts empty so that, if the UTF-8 conversion fails, decodeStream receives no bytes
            // and yields null, which leads to the fallback.
            byte[] result = new byte[0];
            try {
                result = Base64.decode(imageBase64.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(result);
            Bitmap bit = BitmapFactory.decodeStream(bais);
            if (bit != null) {
                return bit;
            } else {
                return b;
            }
        }
    }


    /**
     * Returns defaultValue until setIsChangedHwid has stored a flag under the key.
     */
    public Boolean getChangedHwid(String key, Boolean defaultValue) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(FIRSTDATA_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }


    /**
     * The key is chosen by the caller, but getUid reads only "mine_fans_uid", so the value is
     * visible to getUid only when that key is used.
     */
    public void setUid(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(UID, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * getRecomUid reads only "mine_fans_uid_recom", so the value must be written under that key
     * for it to be read back.
     */
    public void setRecomUid(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(RECOMUID, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * getHeadUrl reads only "mine_fans_avaterurl", so other keys stored here are not returned by
     * it.
     */
    public void setHeadUrl(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(AVATERURL, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Parses the stored string as an int: a missing entry gives "0" and so 0, while a non-numeric
     * or out-of-range string makes Integer.valueOf throw NumberFormatException.
     */
    public int getUid() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(UID, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return Integer.valueOf(sharedPreferences.getString("mine_fans_uid", "0"));
        }
        return 0;
    }

    public int getRecomUid() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(RECOMUID, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return Integer.valueOf(sharedPreferences.getString("mine_fans_uid_recom", "0"));
        }
        return 0;
    }

    /**
     * Removes every entry in the UID file, not one key, so getUid returns 0 afterwards.
     */
    public void clearUid() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(UID, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().clear().commit() ;
        }
    }
    /**
     * Empties the whole recommended-uid file, so getRecomUid returns 0 afterwards.
     */
    public void clearRecomUid() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(RECOMUID, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().clear().commit();
        }
    }

    /**
     * Returns "" when no URL is stored but null when preferences cannot be opened, so callers must
     * handle both.
     */
    public String getHeadUrl() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(AVATERURL, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString("mine_fans_avaterurl", "");
        }
        return null;
    }

    public void setMyInt(String key, int value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt(key, value).commit();
        }
    }

    /**
     * An absent key reads as 0, so a stored 0 cannot be told apart from a value that was never
     * written.
     */
    public int getMyInt(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, 0);

        }
        return 0;
    }


    /**
     * An absent key and an unavailable file both give "".
     */
    public String getMyString(String key) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, "");
        }
        return "";
    }

    public void setMyString(String key, String value) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Stored in the COOKIE file next to the cookie string, under key "apptime".
     */
    public void setAppManagerTime(int time) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(COOKIE, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt("apptime", time).commit();
        }

    }

    /**
     * Also caches the value in AppTime; a missing key gives 0.
     */
    public int getAppManagerTime() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(COOKIE, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            AppTime = sharedPreferences.getInt("apptime", 0);
        }
        return AppTime;
    }

    /**
     * Returns "" when nothing is stored and null only when preferences cannot be opened.
     */
    public String getTodrawJson() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("petaltodraw", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getString("petaltodraw", "") : null;
    }

    public void setTodrawJson(String jsonStr) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("petaltodraw", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("petaltodraw", jsonStr).commit();
        }
    }

    /**
     * Reads false until setTodrawShow(true) has been stored.
     */
    public boolean getTodrawShow() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("showtodraw", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("showtodraw", false);
    }

    public void setTodrawShow(boolean isShow) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("showtodraw", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("showtodraw", isShow).commit();
        }
    }

    /**
     * A missing key reads as true, but a null preferences object gives false, so the two fallbacks
     * differ; the same pattern holds for the protocol and login flags below.
     */
    public boolean getVoiceState() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("voicestate_manage", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("isvoicestate", true);
    }


    public void setVoiceState(boolean state) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("voicestate_manage", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("isvoicestate", state).commit();
        }
    }

    /**
     * Reads true until setIsShowProtocols(false) has been stored.
     */
    public boolean getIsShowProtocols() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_show_protocols", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("is_protocols", true);
    }


    public void setIsShowProtocols(boolean state) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_show_protocols", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("is_protocols", state).commit();
        }
    }

    /**
     * Reads true until setIsCanLogin(false) has been stored.
     */
    public boolean getIsCanLogin() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_can_login", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("can_login", true);
    }


    public void setIsCanLogin(boolean isCanLogin) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_can_login", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("can_login", isCanLogin).commit();
        }
    }

    /**
     * Uses the same key, "is_protocols", as getIsShowProtocols but a different file,
     * "is_protocols_can_login", so the two flags are stored independently.
     */
    public boolean getProtocols() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_protocols_can_login", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("is_protocols", true);
    }


    public void setProtocols(boolean state) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_protocols_can_login", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("is_protocols", state).commit();
        }
    }

    /**
     * The argument is the key itself; any key never passed to setIsOverseas reads as true.
     */
    public boolean getIsOverseas(String str) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_overseas", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean(str, true);
    }

    /**
     * Can only record false: after setIsOverseas("x"), getIsOverseas("x") stays false, since no
     * method in this class writes true to this file.
     */
    public void setIsOverseas(String str) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("is_overseas", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(str, false).commit();
        }
    }


    /**
     * Returns "" for a missing value or an unavailable file.
     */
    public String getUpid() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("mine_upid", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getString("upid", "") : "";
    }

    public void setUpid(String upid) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("mine_upid", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("upid", upid).commit();
        }
    }

    /**
     * Returns "" for a missing value or an unavailable file.
     */
    public String getUsername() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("mine_username", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getString("username", "") : "";
    }

    public void setUsername(String username) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("mine_username", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putString("username", username).commit();
        }
    }

    /**
     * Returns 0 when nothing is stored; the unit is whatever callers of setLastTime use.
     */
    public long getLastTime() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("mine_lasttime", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("lasttime", 0L) : 0;
    }

    public void setLastTime(long time) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("mine_lasttime", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("lasttime", time).commit();
        }
    }

    /**
     * Defaults to true for a missing key and to false when preferences cannot be opened.
     */
    public boolean getIsVGroup() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isvip_group", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getBoolean("isvip", true) : false;
    }

    public void setIsVGroup(boolean check) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isvip_group", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("isvip", check).commit();
        }
    }

    /**
     * Reads true until setIsShowFollowRedDot(false) has been stored.
     */
    public boolean getIsShowFollowRedDot() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isshowreddot", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getBoolean("showreddot", true) : false;
    }

    public void setIsShowFollowRedDot(boolean show) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isshowreddot", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("showreddot", show).commit();
        }
    }

    /**
     * Reads true until setIsShowMainMasked(false) has been stored.
     */
    public boolean getIsShowMainMasked() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isshowmasked_new", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getBoolean("showmasked_new", true) : false;
    }

    public void setIsShowMainMasked(boolean isShow) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isshowmasked_new", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("showmasked_new", isShow).commit();
        }
    }

    /**
     * Kept in its own file, separate from getLastTime, although both return 0 when unset.
     */
    public long getPkLastTime() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("pk_last_time", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("last_time", 0L) : 0;
    }


    public void setPkLastTime(long time) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("pk_last_time", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("last_time", time).commit();
        }
    }

    public void setIsFollowShow(boolean show) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isfollowshow", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("followshow", show).commit();
        }
    }

    /**
     * Reads true until setIsFollowShow(false) has been stored.
     */
    public boolean getIsFollowShow() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isfollowshow", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getBoolean("followshow", true) : false;
    }

    public void setIsMute(boolean isMute) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isMute", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("mute", isMute).commit();
        }
    }

    /**
     * Returns false both for a missing key and when preferences cannot be opened.
     */
    public boolean
    getIsMute() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("isMute", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getBoolean("mute", false) : false;
    }

    /**
     * Pairs with setEndTimeOff on file "time_off_end"; the dateline methods use the file
     * "timeoff_dateline", so the two values never overwrite each other.
     */
    public long getEndTimeOff() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("time_off_end", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("end_time",  0L) : 0;
    }

    /**
     * Writes key "time_off" in file "timeoff_dateline", which only getTimeOffDateLine reads back.
     */
    public void setTimeOffDateLine(long endTime) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("timeoff_dateline", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            sharedPreferences.edit().putLong("time_off", endTime).commit();
        }

    }

    public long getTimeOffDateLine() {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("timeoff_dateline", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getLong("time_off",  0L) : 0;
    }

    /**
     * Stores the value that getEndTimeOff returns, replacing any earlier one.
     */
    public void setEndTimeOff(long endTime) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("time_off_end", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            sharedPreferences.edit().putLong("end_time", endTime).commit();
        }

    }

}
