package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录结果（服务端返回的登录 Json），有内容即视为已登录。
 */
public class LoginStorage {

    private static final String PREFS_NAME = "login_storage";
    private static final String KEY_LOGIN_JSON = "login_json";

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
        prefs.edit().putString(KEY_LOGIN_JSON, json == null ? "" : json).apply();
    }

    public static boolean isLoggedIn() {
        return !StringUtils2.isEmpty(getLoginJson());
    }
}
