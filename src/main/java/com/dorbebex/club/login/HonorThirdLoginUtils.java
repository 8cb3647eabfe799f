/*
 * Obtains a user euid from a login service by posting an access token, and checks whether a given
 * euid is still logged in. startLogin chooses one of three routes: a stored token is posted
 * directly; a logged-in user without a token goes through ConfigUtils.checkAccessToken, which
 * leads to either a fresh token or an interactive login; a user who is not logged in goes straight
 * to HonorLoginHelper.login. Each euid received is kept in the static cachedEuid and in LoginPrefs
 * through saveEuid, and getCachedEuid reads it back lazily. Hosts and paths come from string
 * resources and are resolved into static fields when the class is first loaded.
 */
package com.dorbebex.club.login;

import android.app.Activity;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Response;

import unnamed.HonorLoginHelper;
import unnamed.ConfigUtils;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.LoginCallbackDefaults;
import unnamed.LoginPrefs;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.StateListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UrlUtils;
import unnamed.UserInfoLoader;
import unnamed.WebLogger;

public class HonorThirdLoginUtils {

    /**
     * For each euid request sent by requestEuidByToken, exactly one of these methods is called:
     * onEuid with a non-empty euid, or onFail.
     */
    public interface EuidCallback {
        void onEuid(String euid);

        void onFail();
    }

    public interface LoginStatusCallback {
        /**
         * 登录状态检查结果
         *
         * @param isLogin 是否已登录
         * @param euid    当前用户euid
         */
        void onLoginStatus(boolean isLogin, String euid);
    }

    /**
     * Form field name under which postCheckLogin sends the euid.
     */
    public static final String EUID_KEY = "euid";

    /**
     * by accessToken 的访问地址
     */
    public static final String BY_AT_HOST = getByAtHost();
    /**
     * These static finals call ResourceUtils during class initialization, so resource lookup must
     * already work the first time this class is touched.
     */
    public static final String BY_AT_PATH = getByAtPath();
    public static final String CHECK_PATH = getCheckPath();
    /**
     * In-memory copy of the euid; an empty value means it has not been loaded yet, and saveEuid
     * keeps it in step with LoginPrefs.
     */
    public static String cachedEuid = "";

    public static String getCheckPath() {
        return buildPath(ResourceUtils.getString(R.string.honor_third_login_path_to_check));
    }

    /**
     * Because only an empty cache triggers the read, after clearEuid every call reads LoginPrefs
     * again, and that read also returns the empty value written there.
     */
    public static String getCachedEuid() {
        if (StringUtils.isEmpty(cachedEuid)) {
            cachedEuid = LoginPrefs.getEuid();
        }
        return cachedEuid;
    }

    public static String getByAtPath() {
        return buildPath(ResourceUtils.getString(R.string.honor_third_login_path_by_at));
    }

    /**
     * Joins the configured head and the given path with exactly one slash between them, e.g. head
     * "a/" with "/b" drops one slash to give "a/b", while head "a" with "b" inserts one to give
     * "a/b". A null path throws at startsWith.
     */
    public static String buildPath(String path) {
        String PATH_HEAD = ResourceUtils.getString(R.string.honor_third_login_path_head);
        boolean headFlag = PATH_HEAD.endsWith("/");
        boolean pathFlag = path.startsWith("/");
        StringBuffer buffer = new StringBuffer();
        buffer.append(PATH_HEAD);
        if (headFlag && pathFlag) {
            buffer.append(path.substring(1));
        } else if (!headFlag && !pathFlag) {
            buffer.append("/");
            buffer.append(path);
        } else {
            buffer.append(path);
        }
        return buffer.toString();
    }


    /**
     * Shape of the JSON returned by both endpoints, filled by JsonUtils.fromJson in
     * convertResponse; the callers here read only code, login and euid.
     */
    public static class HonorThirdLoginResponse implements INoProguard {

        private int responseCode;
        private HonorThirdLoginData responseData;
        private String responseDesc;

        public int getResponseCode() {
            return responseCode;
        }

        public HonorThirdLoginData getResponseData() {
            return responseData;
        }

        public String getResponseDesc() {
            return responseDesc;
        }


        public static class HonorThirdLoginData implements INoProguard {
            /**
             * 核查登录态时使用
             */
            private boolean login;
            /**
             * Starts at -1 so a reply that lacks the field never passes the callers' check for
             * code 0.
             */
            private int code = -1;
            private String info;
            private String euid;
            private int resultCode;
            private int ttl;
            private boolean success;
            private boolean isSuccess;

            public int getCode() {
                return code;
            }

            public boolean isLogin() {
                return login;
            }

            public String getInfo() {
                return info;
            }

            public String getEuid() {
                return euid;
            }

            public int getResultCode() {
                return resultCode;
            }

            public int getTtl() {
                return ttl;
            }

            public boolean isSuccess() {
                return success;
            }
        }
    }


    /**
     * 走荣耀帐号登录
     */
    public static void startLogin(final Activity activity, final String source, final EuidCallback callback) {
        // Route 1 (logged in, token stored) posts the token; route 2 (logged in, no token)
        // validates first; route 3 (not logged in) runs the interactive login.
        if (ConfigUtils.isLoggedIn()) {
            String token = ConfigUtils.getAccessToken();
            if (StringUtils.isEmpty(token)) {
                // Used only when the token check reports false; on success it passes accountID as
                // the token argument.
                UserInfoLoader userInfoCallback = new UserInfoLoader() {
                    @Override
                    public void onSuccess(String accountID, MineAndHisCenterBean mineAndHisCenterBean, boolean isCloudVer) {
                        // An outdated account version stops the flow with a toast, and the
                        // failure is reported to the callback.
                        if (!isCloudVer) {
                            ToastUtils.show("荣耀帐号版本过低，请升级荣耀帐号版本");
                            if (callback != null) {
                                callback.onFail();
                            }
                            return;
                        }

                        // The euid request is skipped when the activity is gone, and the failure
                        // is then reported to the callback.
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            requestEuidByToken(activity, accountID, callback);
                        } else if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // A toast is shown and the failure is reported to the callback.
                        ToastUtils.show("登陆失败");
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                };

                // The listener receives the outcome: a true result re-reads the token and posts
                // it, while false starts an interactive login. onPause falls back to
                // loginWithHonorAccount, and onStart and onComplete delegate to
                // LoginCallbackDefaults.
                ConfigUtils.checkAccessToken(activity, true, new StateListener() {
                    @Override
                    public void onVisibilityChanged(boolean result) {
                        if (result) {
                            // Re-read because the token captured above was empty; a successful
                            // check is expected to have stored a new one.
                            String token = ConfigUtils.getAccessToken();
                            requestEuidByToken(activity, token, callback);
                        } else {
                            HonorLoginHelper.login(activity, userInfoCallback, true);
                        }
                    }

                    @Override
                    public void onStart() {
                        LoginCallbackDefaults.onStart(this);
                    }

                    @Override
                    public void onPause() {
                        fallbackLogin(activity, callback);
                    }

                    @Override
                    public void onComplete() {
                        LoginCallbackDefaults.onEnd(this);
                    }
                });
            } else {
                // A stored token skips the validation step entirely.
                requestEuidByToken(activity, token, callback);
            }
        } else {
            loginWithHonorAccount(activity, callback);
        }
    }

    /**
     * Same as postCheckLogin; kept as the public entry name.
     */
    public static void checkLoginState(Object owner, String euid, LoginStatusCallback listener) {
        postCheckLogin(owner, euid, listener);
    }

    /**
     * Posts the euid with portal 2 and always reports back with the euid it was given. An HTTP
     * error or any reply whose data code is not 0 yields false, so only a code-0 reply can report
     * a login.
     */
    public static void postCheckLogin(Object owner, final String euid, final LoginStatusCallback callback) {
        String url = UrlUtils.buildUrl(BY_AT_HOST, CHECK_PATH, null);
        FormBody body = new FormBody.Builder()
                .add(EUID_KEY, euid)
                .add("portal", "2")
                .add("lang", "zh-CN")
                .add("country", "CN")
                .build();
        RequestFactory.post(url)
                .tag(owner)
                .body(body)
                .enqueue(new JsonCallback<HonorThirdLoginResponse>() {

                    @Override
                    public HonorThirdLoginResponse convertResponse(Response response) throws Throwable {
                        // OkHttp's body string() consumes the whole stream, so the body can be
                        // read only once here.
                        String s = response.body().string();
                        return JsonUtils.fromJson(s, HonorThirdLoginResponse.class);
                    }

                    @Override
                    public void onError(HttpResponse<HonorThirdLoginResponse> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.onLoginStatus(false, euid);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<HonorThirdLoginResponse> response) {
                        HonorThirdLoginResponse body = response.body();
                        boolean isLogin = false;
                        if (body != null) {
                            HonorThirdLoginResponse.HonorThirdLoginData data = body.getResponseData();
                            if (data != null && data.getCode() == 0) {
                                isLogin = data.isLogin();
                            }
                        }
                        if (callback != null) {
                            callback.onLoginStatus(isLogin, euid);
                        }
                    }
                });
    }

    /**
     * Posts the token with portal 3 and a fixed version value, and turns the reply into exactly
     * one of onEuid or onFail.
     */
    public static void requestEuidByToken(Object owner, String accessToken, final EuidCallback callback) {

        String url = UrlUtils.buildUrl(BY_AT_HOST, BY_AT_PATH, null);
        FormBody body = new FormBody.Builder()
                .add("accessToken", accessToken)
                .add("portal", "3")
                .add("lang", "zh-CN")
                .add("country", "CN")
                .add("version", StringUtils.valueOf(10025010))
                .build();
        RequestFactory.post(url)
                .tag(owner)
                .body(body)
                .enqueue(new JsonCallback<HonorThirdLoginResponse>() {
                    @Override
                    public HonorThirdLoginResponse convertResponse(Response response) throws Throwable {
                        String s = response.body().string();
                        return JsonUtils.fromJson(s, HonorThirdLoginResponse.class);
                    }

                    @Override
                    public void onError(HttpResponse<HonorThirdLoginResponse> response) {
                        super.onError(response);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse<HonorThirdLoginResponse> response) {
                        HonorThirdLoginResponse result = response.body();
                        String euid = null;
                        if (result != null) {
                            HonorThirdLoginResponse.HonorThirdLoginData data = result.getResponseData();
                            if (data != null && data.getCode() == 0) {
                                euid = data.getEuid();
                            }
                        }
                        // A null or empty euid, including one from a reply with a nonzero code,
                        // reports failure and leaves the cached euid unchanged.
                        if (!StringUtils.isEmpty(euid)) {
                            // Saved before onEuid is called, so getCachedEuid already returns the
                            // new value inside the callback.
                            saveEuid(euid);
                            if (callback != null) {
                                callback.onEuid(euid);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                    }
                });
    }

    /**
     * Writes both the static cache and LoginPrefs so that they agree.
     */
    public static void saveEuid(String euid) {
        cachedEuid = euid;
        LoginPrefs.setEuid(euid);
    }

    /**
     * Reached from the token check's onPause in startLogin.
     */
    public static void fallbackLogin(Activity activity, EuidCallback callback) {
        loginWithHonorAccount(activity, callback);
    }

    /**
     * Unlike the loader in startLogin, this one does not check isCloudVer or the activity state
     * before posting the token.
     */
    public static void loginWithHonorAccount(Activity activity, final EuidCallback callback) {
        UserInfoLoader userInfoLoader = new UserInfoLoader() {
            @Override
            public void onSuccess(String cloudToken, MineAndHisCenterBean mineAndHisCenterBean, boolean isCloudVer) {
                requestEuidByToken(activity, cloudToken, callback);
            }

            @Override
            public void onFailure(int code, String desc) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        };
        HonorLoginHelper.login(activity, userInfoLoader, false);
    }

    /**
     * Stores an empty string in both the cache and LoginPrefs.
     */
    public static void clearEuid() {
        saveEuid("");
    }


    /**
     * Headers are built for the host from getHost, not for BY_AT_HOST.
     */
    public static Map<String, String> getHeaders() {
        return WebLogger.instance.buildHeaders(getHost());
    }

    public static String getHost() {
        return ResourceUtils.getString(R.string.honor_third_login_host);
    }

    public static String getByAtHost() {
        return ResourceUtils.getString(R.string.honor_third_login_by_at_host);
    }

    public static String getByAtKey() {
        return ResourceUtils.getString(R.string.honor_third_login_by_at_key);
    }

    public static String getByAtPass() {
        return ResourceUtils.getString(R.string.honor_third_login_by_at_pass);
    }
}
