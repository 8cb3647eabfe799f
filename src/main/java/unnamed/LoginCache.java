/*
 * Keeps the login result, the legacy login result and the cookie/token set as named entries inside
 * a single JSON text held by LoginStorage. Every save goes through saveJson, which reads, edits
 * and writes back that whole text while holding LOCK. Reads go through getLoginField, which holds
 * the read lock of RW_LOCK instead. Saving a login result also updates the logged-in flag in
 * ConfigUtils, based on whether the cookie contains the server's auth name. clearLoginCache
 * empties the whole text, so after it every getter returns null until something is saved again.
 */
package unnamed;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录缓存
 */
@NBSInstrumented
public class LoginCache {

    public static final String KEY_LOGIN_INFO_LEGACY = "key_json_login_1"; // 仅做兼容
    public static final String KEY_LOGIN_INFO = "key_json_login_0";
    public static final String KEY_COOKIE_TOKENS = "key_json_login_cookie_tokens"; // 保存的 cookie 和 token

    public static final String KEY_ERROR_INFO="a3ps_2132_errorinfo";
    public static final String KEY_ERROR_CODE="a3ps_2132_errorcode";

    public static final String MSG_OVERSEAS = "抱歉，星海社区暂不支持海外帐号登录。请重新注册华为帐号，选择国内站点登录。";

    public static final String MSG_EXCEPTION="抱歉，您的帐号登录出现异常，请截屏反馈至星海社区官方邮箱：support@xinghai.example，我们会有专业人员为您解决问题！";

    public static final Object LOCK = new Object();
    public static final ReadWriteLock RW_LOCK = new ReentrantReadWriteLock();

    /**
     * 保存登录结果，并记录加密后的 userId
     *
     */
    public static void saveUserId(final JSONObject loginResult) {
        // optString returns "" for a missing key, so userId is null only when loginResult itself
        // is null. An entry without "userid" is still hashed.
        String userId = loginResult == null ? null : loginResult.optString("userid");
        if (userId != null) {//保存加密后的 userId
            try {
                Logger2.info("ProtocolSign\tuserId: " + userId);
                // Any failure while deriving or storing the value is swallowed, so the login
                // result below is saved either way.
                String myHwId = CryptoUtils.hmacBase64(userId, CryptoUtils.base64Encode(CryptoUtils.randomIv()));
                PrefsCache.putString3(PrefsCache.getMyNamePrefs(), "LoginHwid_checkId", myHwId);
            } catch (Exception e) {
                // 忽略
            }
        }
        // A null loginResult removes the entry, because org.json's put with a null value deletes
        // the key.
        saveJson(KEY_LOGIN_INFO, loginResult);
    }
    /**
     * 保存旧版登录结果，并解析 cookie 中的错误信息
     */
    @Deprecated
    public static void saveLoginResult(final JSONObject loginResult) {

        if ( loginResult != null ) {
            String cookie = loginResult.optString("cookie");
            // The flag is set to true only when the cookie contains the auth name; every other
            // case, including a null result, ends with it set to false.
            if ( !TextUtils.isEmpty(cookie) && cookie.contains(com.dorbebex.club.ServerUrls.getAuthName()) ) {
                Logger2.debug("mineloginactivity_interface  success");
                ConfigUtils.setLoggedIn(true);
            } else {
                if (!TextUtils.isEmpty(cookie)){
                    if (cookie.contains(KEY_ERROR_CODE)){
                            int errorCode=0;
                            String errorInfo="";
                            // Cookie pairs are split on ';' and then on '='. For example, "
                            // a3ps_2132_errorcode=1" yields errorCode 1. A matching piece without
                            // '=' throws ArrayIndexOutOfBounds, and a non-numeric value throws
                            // NumberFormatException; neither is caught here.
                            String[] infos=cookie.split(";");
                            for (String str:infos){
                                Logger2.tagged("errorinfo","str"+str);
                                if (str.contains(KEY_ERROR_CODE)){
                                    errorCode= Integer.valueOf(str.split("=")[1]);
                                    Logger2.tagged("errorinfo","errorCode = "+errorCode);
                                }
                                if (str.contains(KEY_ERROR_INFO)){
                                    errorInfo=decodeUrl(str.split("=")[1]);
                                    Logger2.tagged("errorinfo","errorInfo = "+errorInfo);
                                }
                            }
                        String message;
                        // The decoded error text is shown only for error code 1; any other code,
                        // or an empty text, gives the message without it.
                        if (errorCode==1 && !TextUtils.isEmpty(errorInfo)){
                            message="错误码： "+errorCode+"，错误信息： "+errorInfo+"。"+MSG_EXCEPTION;
                        }else {
                            message="错误码： "+errorCode+"。"+MSG_EXCEPTION;
                        }
                        AppPrefs.getInstance().setErrorInfo(message);
                    }
                }
                ConfigUtils.setLoggedIn(false);
            }
        } else {
            ConfigUtils.setLoggedIn(false);
        }
        // The result is stored under the legacy key whatever the login outcome was.
        saveJson(KEY_LOGIN_INFO_LEGACY, loginResult);
    }

    public static void clearLoginCache() {
        ConfigUtils.setLoggedIn(false);
        LoginStorage.prepare();
        // Setting the text to "" empties every entry at once, and getLoginField then returns null
        // for every key. This write does not take LOCK.
        LoginStorage.setLoginJson("");
        com.dorbebex.club.utils.DataUtils.clear(); // the forum cookie the sign-in stored
    }

    public static String getCookie() {
        final JSONObject json = getCookieTokens();
        if (json == null) {
            return null;
        }
        // A stored entry without "cookie" yields "" rather than null; null means no cookie/token
        // entry is stored at all.
        return json.optString("cookie");
    }

    public static String getAccessToken() {
        final JSONObject json = getCookieTokens();
        if (json == null) {
            return null;
        }
        return json.optString("accessToken");
    }

    public static String getSessionCookie() {
        final JSONObject json = getCookieTokens();
        if (json == null) {
            return null;
        }
        // This reads the same "cookie" key as getCookie, so the two return the same value.
        return json.optString("cookie");
    }

    public static String getRefreshToken() {
        final JSONObject json = getCookieTokens();
        if (json == null) {
            return null;
        }
        return json.optString("refreshToken");
    }

    public static void saveCookieTokens(JSONObject jsonObject) {
        if ( jsonObject != null ) {
            String cookie = jsonObject.optString("cookie");
            // Tokens are kept only alongside a cookie that carries the auth name; otherwise the
            // stored entry is removed, and the logged-in flag tracks the result.
            if ( !TextUtils.isEmpty(cookie) && cookie.contains(com.dorbebex.club.ServerUrls.getAuthName()) ) {
                ConfigUtils.setLoggedIn(true);
                saveJson(KEY_COOKIE_TOKENS, jsonObject);
            } else {
                ConfigUtils.setLoggedIn(false);
                saveJson(KEY_COOKIE_TOKENS, null);
            }
        } else {
            ConfigUtils.setLoggedIn(false);
            saveJson(KEY_COOKIE_TOKENS, null);
        }
    }

    public static JSONObject getCookieTokens() {
        return getLoginField(KEY_COOKIE_TOKENS);
    }

    public static JSONObject getLoginInfo() {
        return getLoginField(KEY_LOGIN_INFO);
    }

    @Deprecated
    public static JSONObject getLegacyLoginInfo() {
        return getLoginField(KEY_LOGIN_INFO_LEGACY);
    }

    /**
     * Returns null when storage is empty, when the stored text is not valid JSON, or when the key
     * is missing or not a JSON object.
     */
    public static JSONObject getLoginField(final String key) {
        RW_LOCK.readLock().lock();
        try {
            String json = LoginStorage.getLoginJson();
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.optJSONObject(key);
            } catch (JSONException e) {
                return null;
            }
        } finally {
            RW_LOCK.readLock().unlock();
        }
    }


    public static void saveJson(final String key, final JSONObject jsonObject) {
        synchronized (LOCK) {
            // An empty or null key is ignored and nothing is written.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            LoginStorage.prepare();
            String loginJson = LoginStorage.getLoginJson();
            if ( !TextUtils.isEmpty(loginJson) ) {
                try {
                    JSONObject json = new JSONObject(loginJson);
                    // Only this key is replaced and the other entries are kept. A null jsonObject
                    // removes the key instead of storing null.
                    json.put(key, jsonObject);
                    LoginStorage.prepare();
                    LoginStorage.setLoginJson(NBSJSONObjectInstrumentation.toString(json));
                } catch (JSONException e) {
                    // do nothing
                    if ( jsonObject != null ) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(key, jsonObject);
                            LoginStorage.prepare();
                            LoginStorage.setLoginJson(NBSJSONObjectInstrumentation.toString(json));
                        } catch (JSONException ignored) {
                            // do nothing
                        }
                    }
                }
            } else {
                try {
                    // With empty storage and a null value there is nothing to remove, so nothing
                    // is written.
                    if ( jsonObject != null ) {
                        JSONObject json = new JSONObject();
                        json.put(key, jsonObject);
                        LoginStorage.prepare();
                        LoginStorage.setLoginJson(NBSJSONObjectInstrumentation.toString(json));
                    }
                } catch (JSONException ignored) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Decodes %-escapes as UTF-8 and turns '+' into a space, so "a%20b+c" becomes "a b c". Because
     * UTF-8 is always supported, the null result is not reached in practice. A malformed escape
     * throws IllegalArgumentException, which is not caught here.
     */
    public static String decodeUrl(String str){
        try{
            str = URLDecoder.decode(str,"UTF-8");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
            str = null;
        }
        return str;
    }


}
