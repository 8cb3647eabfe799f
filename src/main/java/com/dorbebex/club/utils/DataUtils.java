/*
 * Keeps two cached login responses, a login-check result and a token result, as entries of one
 * JSON object that SaveDataUtil stores as a string. Writers go through update, which serializes on
 * LOCK and merges the new entry into the stored object. Readers go through getDataAndUpdate under
 * the read lock of rwl and get back only the entry for their key. udpateTokenData also derives the
 * LoginHwid flag and saved error text from the token cookie, and clear resets the login flags and
 * empties the store. Thumbnail URLs are sized for a two-column screen layout.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.R;
import com.dorbebex.club.utils.key.AlgorithmUtil;
import com.dorbebex.club.utils.key.SaveDataUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigUtils;

public class DataUtils {
    public static final String KEY_JSON_LOGIN_0 = "key_json_login_0";// 登陆判断接口缓存
    public static final String KEY_JSON_LOGIN_1 = "key_json_login_1";// 登陆token接口缓存

    public static final String KEY_ERRORCODE = "a3ps_2132_errorcode";
    public static final String KEY_ERRORINFO = "a3ps_2132_errorinfo";
    public static final String ERRORSTRING_29 = "抱歉，荣耀俱乐部暂不支持海外账号登录。请重新注册华为账号，选择国内站点登录。";
    public static final String ERRORSTRING = "抱歉，您的账号登录出现异常，请截屏反馈至荣耀俱乐部官方邮箱：feedback@mail.example，我们会有专业人员为您解决问题！";

    // 读取缓存时使用的读锁
    private static final ReadWriteLock rwl = new ReentrantReadWriteLock();
    public static final Object LOCK = new Object();

    /**
     * 接口缓存 读取
     */
    private static JSONObject getDataAndUpdate(String type) {
        rwl.readLock().lock();
        JSONObject jsonObject = null;
        try {
            String data = SaveDataUtil.readCookieData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject parent = new JSONObject(data);
                    // optJSONObject gives null for a missing or non-object entry; an empty store
                    // or unparseable data also leaves the result null.
                    jsonObject = parent.optJSONObject(type);
                } catch (JSONException e) {
                }
            }
        } finally {
            rwl.readLock().unlock();
        }
        return jsonObject;
    }

    /**
     * 更新接口缓存 修改
     */
    private static void update(String type, JSONObject jsonData) {
        // Each write reads, changes and rewrites the whole stored string, so writes are serialized
        // here to keep one writer from losing another's entry.
        synchronized (LOCK) { // 同步
            if (TextUtils.isEmpty(type)) {
                return;
            }
            String data = SaveDataUtil.getInstance().readCookieData();
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The entry is placed under its key beside any other cached entry; with
                    // org.json a null jsonData removes that key instead.
                    jsonObject.put(type, jsonData);
                    SaveDataUtil.getInstance().updateCookieData(jsonObject.toString());
                } catch (JSONException e) {
                    // Stored data that is not valid JSON is replaced by an object holding only
                    // this entry; a null entry leaves it as it is.
                    if (jsonData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(type, jsonData);
                            SaveDataUtil.getInstance().updateCookieData(jsonObject.toString());
                        } catch (JSONException e1) {
                        }
                    }
                }
            } else {
                try {
                    if (jsonData != null) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(type, jsonData);
                        SaveDataUtil.getInstance().updateCookieData(jsonObject.toString());
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * 清除接口缓存
     */
    public static void clear() {
        SPStorage.getInstance().setAccountBoolen("LoginHwid", false);
        ConfigUtils.setLoggedIn(false);
        // Emptying the string drops both cached entries at once, so both getters return null
        // afterward.
        SaveDataUtil.getInstance().updateCookieData("");
    }

    /**
     * 获取登陆接口缓存
     */
    public static JSONObject getLoginDataAndUpdate() {
        return getDataAndUpdate(KEY_JSON_LOGIN_0);
    }

    /**
     * 获取token接口缓存
     */
    public static JSONObject getTokenDataAndUpdate() {
        return getDataAndUpdate(KEY_JSON_LOGIN_1);
    }

    /**
     * 更新登陆接口缓存
     */
    public static void udpateLoginData(JSONObject jsonData) {
        String userId = null;
        if (jsonData != null) {
            // optString gives an empty string, not null, for a missing userid, so userId is null
            // only when jsonData is null, and an empty id is still hashed.
            userId = jsonData.optString("userid");
        }

        // 计算userId的校验值
        if (userId != null) {
            try {
                LogUtil.i("ProtocolSign\tuserId: " + userId.toString());
                String encodingKey = AlgorithmUtil.getBase64String(AlgorithmUtil.createRawKey());

                // The check value is hashMac of userId with a Base64-encoded key from
                // createRawKey; getLoginCheckId reads it back from the user-info preferences.
                // Exceptions here are swallowed, so the cache update below still runs.
                String checkId = AlgorithmUtil.hashMac(userId, encodingKey);

                SPHelper.putString(SPHelper.getSpMyUserInfo(), "LoginHwid_checkId", checkId);
            } catch (Exception e) {
            }
        }

        update(KEY_JSON_LOGIN_0, jsonData);
    }

    /**
     * 更新token接口缓存
     */
    public static void udpateTokenData(JSONObject jsonData) {
        if (jsonData != null) {
            String cookie = jsonData.optString("cookie");

            // Success needs a non-empty cookie containing the auth key from ConstantURL; only this
            // branch sets ConfigUtils to logged in.
            if ((!TextUtils.isEmpty(cookie)) && (cookie.contains(ConstantURL.getAuthKey()))) {
                LogUtil.e("mineloginactivity_interface  success");
                SPStorage.getInstance().setAccountBoolen("LoginHwid", true);
                ConfigUtils.setLoggedIn(true);
            } else {
                // 包含错误码
                if (cookie.contains(KEY_ERRORCODE)) {
                    // The cookie is read as ';'-separated key=value pairs; a matching pair needs a
                    // value after '=', and a non-numeric code makes Integer.valueOf throw.
                    // Example: "a3ps_2132_errorcode=1;a3ps_2132_errorinfo=abc" gives errorcode 1
                    // and errorinfo "abc".
                    String[] split = cookie.split(";");
                    String errorinfo = "";
                    int errorcode = 0;
                    for (String str : split) {
                        LogUtil.e("errorinfo", "str" + str);
                        if (str.contains(KEY_ERRORCODE)) {
                            String[] split_errorcode = str.split("=");
                            errorcode = Integer.valueOf(split_errorcode[1]);
                            LogUtil.e("errorinfo", "errorCode = " + errorcode);
                        }
                        if (str.contains(KEY_ERRORINFO)) {
                            String[] split_errorinfo = str.split("=");
                            errorinfo = toUtf8(split_errorinfo[1]);
                            LogUtil.e("errorinfo", "errorInfo = " + errorinfo);
                        }
                    }
                    // The decoded info is saved only for code 1; any other code, or code 1 with
                    // empty info, saves just the code and ERRORSTRING.
                    if (errorcode == 1 && !TextUtils.isEmpty(errorinfo)) {
                        SPStorage.getInstance().saveErrorInfo("错误码： " + errorcode + "，错误信息： " + errorinfo + "。" + ERRORSTRING);
                    } else {
                        SPStorage.getInstance().saveErrorInfo("错误码： " + errorcode + "。" + ERRORSTRING);
                    }
                }
                SPStorage.getInstance().setAccountBoolen("LoginHwid", false);
            }
        } else {
            SPStorage.getInstance().setAccountBoolen("LoginHwid", false);
        }

        // The token response is cached whether or not login succeeded.
        update(KEY_JSON_LOGIN_1, jsonData);
    }

    /**
     * 解码
     */
    public static String toUtf8(String str) {
        String result = null;
        try {
            // 转可识别中文
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 登录安全域校验
     */
    public static String getLoginCheckId(Context context) {
        String checkId = SPHelper.getString(SPHelper.getSpMyUserInfo(), "LoginHwid_checkId");
        return checkId;
    }

    /**
     * 根据屏幕宽度 调整图片尺寸
     */
    public static String getImgUrl(Context context, String url) {
        // Appends with '&', so url must already have a query string; getImgUrl1 instead starts the
        // query with '?' and adds mode=download.
        String imgType = "&nsp_fts=thumbnail/" + initLoadImageType(context);
        return url + imgType;
    }

    public static String getImgUrl1(Context context, String url) {
        String imgType = "?mode=download&nsp_fts=thumbnail/" + initLoadImageType(context);
        return url + imgType;
    }

    /**
     * 根据屏幕尺寸 刷新图片策略
     */
    public static String initLoadImageType(Context context) {
        Resources res = context.getResources();
        int padding = (int) res.getDimension(R.dimen.pic_layout_horizontal_space);
        int leftPadding = (int) res.getDimension(R.dimen.pic_layout_margin_left);
        int rightPadding = (int) res.getDimension(R.dimen.pic_layout_margin_right);
        DisplayMetrics dm = res.getDisplayMetrics();
        int divisor = 2;//页面设置为2列
        // Width of one column: screen width minus both margins and the gaps between columns, split
        // evenly. Example: 1080 px, 30 px margins, 20 px gap gives (1080 - 30 - 30 - 20) / 2 =
        // 500.
        int imgWidth = (dm.widthPixels - leftPadding - rightPadding - (divisor - 1) * padding) / divisor;
        return initImageTypeList(imgWidth);
    }

    /**
     * 根据图片宽度 获取图片缓存尺寸
     */
    private static String initImageTypeList(int imgWidth) {
        SparseArray<String> widthTypeList = new SparseArray<>();
        widthTypeList.append(64, "s");
        widthTypeList.append(128, "m");
        widthTypeList.append(360, "ml");
        widthTypeList.append(640, "l");
        widthTypeList.append(1024, "xl");
        widthTypeList.append(1920, "1080p");

        // Kept when the width exceeds every key, so anything over 1920 maps to "m".
        int keyFit = 128;

        // Going from largest key to smallest leaves keyFit at the smallest key not below imgWidth.
        // Example: 500 passes 1920, 1024 and 640 but not 360, so the type is "l".
        for (int i = widthTypeList.size() - 1; i >= 0; i--) {
            int key = widthTypeList.keyAt(i);
            if (imgWidth <= key) {
                keyFit = key;
            }
        }

        String imageType = widthTypeList.get(keyFit);

        LogUtil.e("initImageTypeList" + " key  " + keyFit + " type " + imageType + " imgWidth " + imgWidth);
        return imageType;
    }

    /**
     * 登录接口Cookie 读取
     */
    public static String getLocalCookie() {
        JSONObject jsonObject = DataUtils.getTokenDataAndUpdate();
        if (jsonObject != null) {
            // Empty when a token entry exists without a cookie; null only when no token entry is
            // cached.
            String cookies = jsonObject.optString("cookie");
            return cookies;
        }
        return null;
    }

}
