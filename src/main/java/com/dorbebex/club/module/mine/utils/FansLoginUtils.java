/*
 * Drives account login and login-state checks for the app. loginAccount asks FansCloudAccountUtils
 * to sign in through the installed account SDK. On login it Base64-encodes the service token and
 * posts it to the "login" JSON endpoint, and obtainCookie parses the reply, stores the cookie,
 * posts a login event on EventBus and notifies a LoginAccountListener. isLoginAccount runs
 * HasLoginAccountUtils asynchronously, can recheck the service token, then hands off to
 * checkLoginAccount, which picks canLogin, hasCookie, goPersonalProfile or notLogin, calling
 * "checklogin" when a cookie exists. Several account callbacks are re-posted to one shared
 * main-thread Handler.
 */
package com.dorbebex.club.module.mine.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.dorbebex.android.hms.agent.PushAgent;
import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.activity.MineAgreementActivity;
import com.dorbebex.club.module.mine.activity.MineLoginWebActivity;
import com.dorbebex.club.module.mine.base.MineCallbackHf;
import com.dorbebex.club.request.HfGetRequest;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpcallback.HfCallBack;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.DataUtils;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.HasLoginAccountUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.SPStorage;
import com.dorbebex.club.utils.ToastUtils;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FansLoginUtils {
    /**
     * Shared Handler on the main Looper; account-listener callbacks post through it so toasts and
     * listener calls run on the UI thread.
     */
    private static Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Flags compared case-insensitively against the string HasLoginAccountUtils reports; any other
     * value makes isLoginAccount call no listener method at all.
     */
    private static final String HWACCOUNT_NOT_LOGIN = "0";
    private static final String HWACCOUNT_LOGIN = "1";

    /**
     * No listener and no dialog; most failures then fall back to a login_shibai toast instead of a
     * callback.
     */
    public static void loginAccount() {
        loginAccount(null, false);
    }

    /**
     * Listener variant; passes true for isShowLoginDialog, which FansCloudAccountUtils reads
     * through iLogListener.isShowLoginDialog.
     */
    public static void loginAccount(LoginAccountListener listener) {
        loginAccount(listener, true);
    }

    /**
     * Needs the account app: if it is installed, local data is cleared first when a cookie exists,
     * so the new login starts without the old session, then
     * FansCloudAccountUtils.loginFansCloudAccount drives the iLogListener below. Without the app,
     * the web login activity opens only when no cookie is stored; with a cookie nothing happens
     * and no listener is called.
     */
    public static void loginAccount(final LoginAccountListener listener, final boolean isShowLoginDialog) {
        LogUtil.e( "isLoginAccountListener loginsuccess" + isShowLoginDialog);
        if (CloudAccountManager.checkIsInstallHuaweiAccount(getContext())) {
            if (FansCommon.hasFansCookie()) {
                FansCloudAccountUtils.getInstance().clearLocalData();
            }
            // Maps each SDK outcome to a loginError code: 0 when the server request fails, 1 on
            // logout, 2 on finish, and the SDK's own code on onError.
            FansCloudAccountUtils.iLogListener iLogListener = new FansCloudAccountUtils.iLogListener() {
                @Override
                public void login(int i) {
                    // getToken clears local data and yields null when the helper holds no service
                    // token; otherwise the token arrives here Base64-encoded.
                    requestPostLoginData("st", getToken(), new MineCallbackHf<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtil.e( "isLoginAccountListener loginsuccess");
                            // onSuccess only means an HTTP reply arrived; obtainCookie still
                            // checks siteError, siteID and result before treating it as a login.
                            obtainCookie(response.body(), listener);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            LogUtil.e( "isLoginAccountListener loginerror");
                            // Code 0 marks a failed login request; without a listener a generic
                            // failure toast replaces the callback.
                            if (listener != null) {
                                listener.loginError(0);
                            }else{
                                ToastUtils.show(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
                            }
                        }
                    });

                }

                @Override
                public void logout() {
                    // Account logout during login: on the main thread, toast the failure and, if a
                    // listener exists, report code 1.
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                ToastUtils.show(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
                                listener.loginError(1);
                            }else{
                                ToastUtils.show(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
                            }
                        }
                    });
                }

                @Override
                public void finish(String userID) {
                    // Same handling as logout, but the listener receives code 2.
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                ToastUtils.show(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
                                listener.loginError(2);
                            }else{
                                ToastUtils.show(HwFansApplication.getContext().getResources().getString(R.string.login_shibai));
                            }
                        }
                    });
                }

                @Override
                public void onError(final int errorCode) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listed SDK codes get a long toast asking the user to screenshot
                            // and report the code; 29 shows only the number; any other code shows
                            // no toast. Whatever the code, a listener, if present, then receives
                            // it unchanged.
                            switch (errorCode) {
                                case 12:
                                case 13:
                                case 15:
                                case 17:
                                case 5:
                                case 6:
                                case 19:
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                case 28:
                                case 30:
                                case 31:
                                case 32:
                                case 33:
                                case 34:
                                case 35:
                                case 37:
                                case 38:
                                case 39:
                                case 40:
                                case 41:
                                case 42:
                                case 43:
                                case 44:
                                case 45:
                                case 46:
                                case 47:
                                case 1002:
                                case 3003:
                                case 3004: {
                                    ToastUtils.show("抱歉，您的账号登录出现异常，请截屏反馈至示例社区官方邮箱：support@community.example，我们会有专业人员为您解决问题！APP_ErrorCode=" + errorCode + "。", Toast.LENGTH_LONG);
                                    break;
                                }
                                case 29:
                                    ToastUtils.show(String.valueOf(errorCode), Toast.LENGTH_LONG);
                                    break;
                            }
                            if (listener != null) {
                                listener.loginError(errorCode);
                            }
                        }
                    });

                }

                // Exposes the caller's flag to FansCloudAccountUtils.
                @Override
                public boolean isShowLoginDialog() {
                    return isShowLoginDialog;
                }
            };
            FansCloudAccountUtils.getInstance().loginFansCloudAccount(iLogListener);
        } else {
            // Web login fallback when the account app is missing, skipped if a cookie is already
            // stored.
            if (!FansCommon.hasFansCookie()) {
                MineLoginWebActivity.start(HwFansApplication.getContext());
            }
        }
    }

    /**
     * Parses the login reply. Missing fields default to result -1, errorcode 1, resultmsg null,
     * siteError 0, siteID 0, isOverseas true. Checks run in order: siteError, then siteID, then
     * result; only result 0 stores a cookie. A JSON parse failure only prints the stack trace and
     * reports nothing to the listener.
     */
    private static void obtainCookie(String s, LoginAccountListener listener) {
        LogUtil.e("obtainCookie");
        // Read up front; combined with siteID 5 and the overseas flag it routes to the agreement
        // page instead of logging in.
        boolean isShowProtocols = SPStorage.getInstance().getIsShowProtocols();
        try {
            JSONObject object = new JSONObject(s);

            String resultmsg;
            int result = -1;
            if (object.has("result")) {
                result = object.optInt("result");
                LogUtil.e("jsonresult result = " + result);
            }
            int errorcode = 1;
            if (object.has("errorcode")) {
                errorcode = object.optInt("errorcode");
            }
            if (object.has("resultmsg")) {
                resultmsg = object.optString("resultmsg");
            } else {
                resultmsg = null;
            }
            int siteError = 0;
            if (object.has("siteError")) {
                siteError = object.optInt("siteError");
            }
            int siteID = 0;
            if (object.has("siteID")) {
                siteID = object.optInt("siteID");
            }

            String loginuid = null;
            // Stays true when loginuid is missing or empty; otherwise the stored per-uid value
            // from SPStorage decides.
            boolean isOverseas = true;
            if (object.has("loginuid")) {
                loginuid = object.optString("loginuid");
                if (!TextUtils.isEmpty(loginuid)) {
                    isOverseas = SPStorage.getInstance().getIsOverseas(loginuid);
                }
            }
            // 当siteError=1时，不允许登录
            if (siteError == 1) {
                // Rejected region: only a toast, with no cookie stored and no listener call.
                ToastUtils.show("对不起，您的当前账号注册地不在服务范围内，请在示例社区注册新账号！", Toast.LENGTH_LONG);
            }else {
                // siteID 5 with isShowProtocols and isOverseas both true always returns here: the
                // agreement activity opens only if getProtocols is true, and in both cases no
                // cookie is stored and no listener is called. siteIDs other than 0, 1 and 5 are
                // rejected with a toast; 0, 1, and 5 when this first branch is not taken go on to
                // the result check.
                if (siteID == 5 && isShowProtocols && isOverseas) {
                        LogUtil.e("getprotocols getprotocols = " + SPStorage.getInstance().getProtocols());
                        if (SPStorage.getInstance().getProtocols()) {
                            stopFansService();//跳转授权协议页面
                        }
                    return;
                } else if (siteID != 5 && siteID != 1 && siteID != 0) {
                    ToastUtils.show("对不起，您的当前账号注册地不在服务范围内，请在示例社区注册新账号！", Toast.LENGTH_LONG);
                    return;
                }
                if (result == 0) {
                    // Example: {"result":0,"siteID":1,"cookie":"c","uid":7} stores {"cookie":"c"}
                    // through DataUtils, posts CODE_DO_LOGIN_ACCOUNT with uid 7, then calls
                    // loginSuccess.
                    loginSuccess: {
                        String cookie = object.optString("cookie");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cookie", cookie);
                        DataUtils.udpateTokenData(jsonObject);
                        int uid = object.optInt("uid");
                        // Reached with siteID 5 only when isShowProtocols or isOverseas was false;
                        // the loginuid is then recorded through setIsOverseas.
                        if (!TextUtils.isEmpty(loginuid) && siteID == 5){
                            SPStorage.getInstance().setIsOverseas(loginuid);
                        }
                        // The payload is the uid from optInt, 0 when the field is absent.
                        EventBus.getDefault().post(new Event<>(CommonEvent.EventCode.CODE_DO_LOGIN_ACCOUNT, uid));
                        if (listener != null) {
                            listener.loginSuccess();
                        }
                    }
                } else {
                    // errorcode 1, also the default when the field is absent, branches on result;
                    // any other errorcode gets the generic report toast with that code. Example:
                    // {"result":10600,"errorcode":1,"resultmsg":"m"} toasts m and clears local
                    // data and the recommended uid; {"result":5,"errorcode":1} toasts resultmsg
                    // plus the report text ending ErrorCode=1.
                    switch (errorcode) {
                        default:
                            ToastUtils.show("抱歉，您的账号登录出现异常，请截屏反馈至示例社区官方邮箱：support@community.example，我们会有专业人员为您解决问题！ErrorCode=" + errorcode + "。", Toast.LENGTH_LONG);
                            break;
                        case 1:
                            switch (result) {
                                case 10601:
                                case 10600:
                                    ToastUtils.show(resultmsg, Toast.LENGTH_LONG);
                                    LogUtil.e("jsonresult result = " + resultmsg);
                                    FansCloudAccountUtils.getInstance().clearLocalData();
                                    FansCommon.clearRecomUid();
                                    break;
                                default:
                                    ToastUtils.show(resultmsg + "。抱歉，您的账号登录出现异常，请截屏反馈至示例社区官方邮箱：support@community.example，我们会" +
                                            "有专业人员为您解决问题！ErrorCode=" + errorcode + "。", Toast.LENGTH_LONG);
                                    break;
                            }
                            break;
                    }
                    // Every non-zero result reaches the listener as its error code, including the
                    // default -1 when "result" is missing.
                    if (listener != null) {
                        listener.loginError(result);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.e("Loginlog", "登陆请求下来的cookie已处理");
    }

    private static String initLoginUrl() {
        // Endpoint for the token POST, taken from ConstantURL's base JSON URL for "login".
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("login"));
        return url.toString();
    }

    /**
     * Opens MineAgreementActivity from the application context, which requires
     * FLAG_ACTIVITY_NEW_TASK because there is no calling Activity task to join.
     */
    private static void stopFansService() {
        Intent intent = new Intent(HwFansApplication.getContext(), MineAgreementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HwFansApplication.getContext().startActivity(intent);
    }

    /**
     * Sends logintype and servicetoken as JSON encoded by GsonUtil. With no network it only shows
     * networking_tips and never invokes the callback, so loginAccount's listener then hears
     * nothing.
     */
    private static void requestPostLoginData(String loginType, String serviceToken, HfCallBack<String> callback) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(R.string.networking_tips);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("logintype", loginType);
        params.put("servicetoken", serviceToken);
        HttpRequest.post(initLoginUrl()).tag(null).upHfJson(GsonUtil.encodeJsonRequestParameters(params)).execute(callback);
    }

    /**
     * GET helper used for checklogin, with the same offline rule as requestPostLoginData.
     */
    private static void requestData(String url, HfCallBack<String> callback) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(R.string.networking_tips);
            return;
        }
        HttpRequest.get(url).tag(null).execute(callback);
    }

    /**
     * Encodes the helper's service token as UTF-8 bytes with Base64.DEFAULT, whose output ends in
     * a line break. A null or empty token clears local data and the recommended uid and returns
     * null; an encoding exception also leaves null.
     */
    private static String getToken() {
        String mToken = FansCloudAccountUtils.getInstance().getServiceToken();
        String token = null;
        try {
            if (TextUtils.isEmpty(mToken)) {
                FansCloudAccountUtils.getInstance().clearLocalData();
                FansCommon.clearRecomUid();
                return null;
            }
            token = Base64.encodeToString(mToken.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        return token;
    }

    private static Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * Endpoint whose JSON reply checkLoginAccount reads loginuid from to validate the stored
     * cookie.
     */
    private static String initCheckLoginUrl() {
        StringBuilder url = new StringBuilder(ConstantURL.getBaseJsonUrl("checklogin"));
        return url.toString();
    }

    /**
     * Asks HasLoginAccountUtils asynchronously whether an account is signed in. On "0", when the
     * app is installed and a cookie exists, it sends an empty push token and clears local data and
     * the recommended uid, then calls notLogin. On "1" with isCheckST, the helper rechecks the
     * service token and every outcome continues in checkLoginAccount on the main thread, after
     * clearing local data for non-login outcomes that still have a cookie. Without isCheckST it
     * calls checkLoginAccount directly.
     */
    public static void isLoginAccount(final IsLoginAccountListener isLoginAccountListener, final boolean isCheckST) {
        HasLoginAccountUtils has = new HasLoginAccountUtils(getContext());
        has.setOnAsyncTaskListener(new HasLoginAccountUtils.OnAsyncTaskListener() {
            @Override
            public void requestResult(String isFlag) {
                if (HWACCOUNT_NOT_LOGIN.equalsIgnoreCase(isFlag)) {
                    if (CloudAccountManager.checkIsInstallHuaweiAccount(getContext()) && FansCommon.hasFansCookie()) {
                        PushAgent.sendTokenToServer("");
                        FansCloudAccountUtils.getInstance().clearLocalData();
                        FansCommon.clearRecomUid();
                    }
                    isLoginAccountListener.notLogin();
                } else if (HWACCOUNT_LOGIN.equalsIgnoreCase(isFlag)) {
                    if (isCheckST) {
                        FansCloudAccountUtils.getInstance().checkServiceToken(new FansCloudAccountUtils.iLogListener() {
                            @Override
                            public void login(int i) {
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.e("isLoginAccountListener goPersonalProfile1");
                                        checkLoginAccount(isLoginAccountListener, true);
                                    }
                                });
                            }

                            @Override
                            public void logout() {
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (FansCommon.hasFansCookie()) {
                                            FansCloudAccountUtils.getInstance().clearLocalData();
                                        }
                                        LogUtil.e( "isLoginAccountListener goPersonalProfile1" + isCheckST);
                                        checkLoginAccount(isLoginAccountListener, isCheckST);
                                    }
                                });
                            }

                            @Override
                            public void finish(String userID) {
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (FansCommon.hasFansCookie()) {
                                            FansCloudAccountUtils.getInstance().clearLocalData();
                                        }
                                        LogUtil.e( "isLoginAccountListener goPersonalProfile1" + isCheckST);
                                        checkLoginAccount(isLoginAccountListener, isCheckST);
                                    }
                                });
                            }

                            @Override
                            public void onError(int erCode) {
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (FansCommon.hasFansCookie()) {
                                            FansCloudAccountUtils.getInstance().clearLocalData();
                                        }
                                        LogUtil.e( "isLoginAccountListener goPersonalProfile1" + isCheckST);
                                        checkLoginAccount(isLoginAccountListener, isCheckST);
                                    }
                                });
                            }

                            @Override
                            public boolean isShowLoginDialog() {
                                // Dialog permission follows isCheckST, which is always true on
                                // this path.
                                return isCheckST;
                            }
                        });
                    } else {
                        checkLoginAccount(isLoginAccountListener, isCheckST);
                    }
                }
            }
        });
        has.execute();
    }

    /**
     * The first two branches both need the account app installed, is_hwid_support (default true)
     * and a network. With no cookie the result is canLogin, possibly after
     * CloudAccountManager.initial; with a cookie, checklogin validates it. Any other case (no app,
     * flag off, offline) gives notLogin.
     */
    private static void checkLoginAccount(final IsLoginAccountListener isLoginAccountListener, final boolean isCheckST) {
        if (CloudAccountManager.checkIsInstallHuaweiAccount(getContext()) && SPStorage.getInstance().getAccountBoolen("is_hwid_support", true)
                && !FansCommon.hasFansCookie() && NetworkUtils.isNetworkAvailable(getContext())) {
            //cookie无效，进行重新登录
            if (FansCloudAccountUtils.getInstance().getIsLogin().equals("true")) {
                // The helper reports a login, so the SDK is initialised first and the cookie is
                // checked again in its callback, choosing between re-login and the profile page.
                Bundle bundle = new Bundle();
                CloudAccountManager.initial(getContext(), bundle, new CloudRequestHandler() {
                    @Override
                    public void onFinish(Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        if (!FansCommon.hasFansCookie()) {
                            LogUtil.e( "isLoginAccountListener canLogin1");
                            isLoginAccountListener.canLogin(isCheckST);//重新登录
                        } else {
                            LogUtil.e("isLoginAccountListener goPersonalProfile1");
                            isLoginAccountListener.goPersonalProfile();//直接跳转个人中心
                        }

                    }

                    @Override
                    public void onError(ErrorStatus errorStatus) {

                    }
                });
            } else {
                // getIsLogin is not "true": ask for re-login straight away.
                LogUtil.e( "isLoginAccountListener canLogin2");
                isLoginAccountListener.canLogin(isCheckST);//重新登录
            }
        } else if (CloudAccountManager.checkIsInstallHuaweiAccount(getContext()) &&
                SPStorage.getInstance().getAccountBoolen("is_hwid_support", true) && FansCommon.hasFansCookie()
                && NetworkUtils.isNetworkAvailable(getContext())) {
            //有cookie,检查cookie是否有效
            requestData(initCheckLoginUrl(), new MineCallbackHf<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        int loginuid = object.optInt("loginuid");
                        // Example: {"loginuid":42} means the cookie is valid and hasCookie fires;
                        // zero, negative or missing loginuid (optInt gives 0) clears local data
                        // and the recommended uid and asks for re-login.
                        if (loginuid > 0) {
                            //cookie有效
                            LogUtil.e( "cookie有效");
                            LogUtil.e( "isLoginAccountListener canLogin1");
                            isLoginAccountListener.hasCookie();

                        } else {
                            //cookie失效,重新登录，清除已登录的状态
                            LogUtil.e( "cookie失效");
                            FansCloudAccountUtils.getInstance().clearLocalData();
                            FansCommon.clearRecomUid();
                            LogUtil.e( "isLoginAccountListener canLogin3");
                            isLoginAccountListener.canLogin(isCheckST);//重新登录
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // HTTP failure: toast asking the user to check the network and log in again,
                    // then report notLogin.
                    ToastUtils.show("获取用户信息失败，请检查网络后重新登录。");
                    isLoginAccountListener.notLogin();
                }
            });
        } else {
            isLoginAccountListener.notLogin();
        }
    }
}
