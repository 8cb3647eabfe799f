/*
 * Persists the login result in a private preferences file and answers whether a user counts as
 * logged in. Every accessor first calls prepare. prepare opens the file once, from the context
 * given to initContext, or from ResourceUtils.getContext() when none was given. A context supplied
 * after the file is open changes nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录结果（服务端返回的登录 Json），有内容即视为已登录。
 */
public class LoginStorage {

    private static final String PREFS_NAME = "login_storage";
    private static final String KEY_LOGIN_JSON = "login_json";
    private static final String KEY_LOGGED_IN = "logged_in";

    private static final LoginStorage INSTANCE = new LoginStorage();

    private static Context context;
    private static SharedPreferences prefs;

    public static LoginStorage getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        initContext(ctx);
    }

    public static void initContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** 在读写前确保存储已打开。 */
    public static synchronized void prepare() {
        if (prefs == null) {
            Context ctx = context != null ? context : ResourceUtils.getContext();
            prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getLoginJson() {
        prepare();
        return prefs.getString(KEY_LOGIN_JSON, "");
    }

    public static void setLoginJson(String json) {
        prepare();
        // null is stored as an empty string, which isLoggedIn treats as no login result.
        prefs.edit().putString(KEY_LOGIN_JSON, json == null ? "" : json).apply();
    }

    /** 登录标记为真，或存有登录结果。 */
    public static boolean isLoggedIn() {
        prepare();
        // Either signal alone is enough, so any non-empty stored JSON makes this true even with
        // the flag false.
        return prefs.getBoolean(KEY_LOGGED_IN, false) || !StringUtils.isEmpty(getLoginJson());
    }

    /** 置为未登录时同时清掉登录结果。 */
    public static void setLoggedIn(boolean loggedIn) {
        prepare();
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn);
        // Without clearing the JSON, isLoggedIn would stay true after logging out.
        if (!loggedIn) {
            editor.putString(KEY_LOGIN_JSON, "");
        }
        editor.apply();
    }

    public static void setLastLoginTime(long time) {
        prepare();
        prefs.edit().putLong("last_login_time", time).apply();
    }

    public static long getLastLoginTime() {
        prepare();
        return prefs.getLong("last_login_time", 0L);
    }

    /** 登录结果里的一项，没有时为空串。 */
    public static String getLoginField(String name) {
        String json = getLoginJson();
        if (StringUtils.isEmpty(json)) {
            return "";
        }
        try {
            // A missing key gives "", and text that isn't a JSON object falls into the catch and
            // also gives "".
            return new org.json.JSONObject(json).optString(name);
        } catch (org.json.JSONException e) {
            return "";
        }
    }
}
