/*
 * Drives a web-page sign-in flow. An SDK sign-in yields an authorization code, which is exchanged
 * with LoginApi for login state and may be followed by a user-info fetch, with results reported to
 * the shared UserInfoLoader.BUILDER. A LoginCallback carries each stage, and LoginCallbackAdapter
 * turns its events into abstract handler calls and decides when onLoginEnd fires. The static
 * loginInProgress flag is set at start and cleared at end, so a second startH5Login call cannot
 * start another flow meanwhile. loginIfNeeded and ensureLogin check a stored token or account
 * instead of starting a new sign-in.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.login.LoginStateInfoByCode;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import org.json.JSONObject;

public class H5LoginHelper {
    public static final String LOG_TAG = "HonorH5LoginAgent";
    /**
     * Shared by all calls: onLoginStart sets it true, onLoginEnd sets it false, and startH5Login
     * checks it before building a new flow.
     */
    public static boolean loginInProgress;

    public static void startH5Login(Activity activity, UserInfoLoader userInfoLoader, boolean needUserInfo) {
        UserInfoLoader.Builder loaderBuilder = UserInfoLoader.BUILDER;
        // Registers the caller's loader with the shared builder unless it is null or is the
        // builder itself, so results reach it; this happens even while a login is already running.
        if (!(userInfoLoader == null || loaderBuilder == userInfoLoader)) {
            loaderBuilder.addLoader(userInfoLoader);
        }
        // While a flow is active the call only registers the loader and starts nothing.
        if (!loginInProgress) {
            LoginCallback callback = new LoginCallbackAdapter() {
                @Override
                public void onLoginStart() {
                    logH5("---------------------->h5 登陆开始");
                    setLoginInProgress(true);
                }

                @Override
                public void onLoginEnd() {
                    logH5("---------------------->h5 登陆结束");
                    // Notifies the builder before clearing the flag; reached from the adapter
                    // after success or failure, or from the user-info listener's onFinish.
                    loaderBuilder.onLoginEnd();
                    setLoginInProgress(false);
                }

                @Override
                public void handleError(int errorCode, String message) {
                    recordLoginEvent(activity);
                    if (loaderBuilder != null) {
                        // The builder always receives code 0 here, whatever errorCode the adapter
                        // passed (1 for sign-in errors, 2 for server login failures).
                        loaderBuilder.onError(0, message);
                    }
                }

                @Override
                public boolean handleLoginSuccess(LoginStateInfoByCode loginStateInfoByCode) {
                    recordLoginInfo(loginStateInfoByCode);
                    // Returning false tells the adapter not to end the login yet; the end comes
                    // from loadUserInfo's onFinish once the user-info request completes.
                    if (needUserInfo) {
                        fetchUserInfo(activity, loginStateInfoByCode, this);
                        return false;
                    }
                    if (loaderBuilder != null) {
                        // Without user info the builder gets the access token and a null user
                        // bean.
                        loaderBuilder.onSuccess(loginStateInfoByCode.getAccessToken(), null, true);
                    }
                    return true;
                }

                @Override
                public void handleUserInfo(LoginStateInfoByCode loginStateInfoByCode, MineAndHisCenterBean mineAndHisCenterBean) {
                    // The user bean is saved locally before the builder is told of success.
                    ConfigUtils.saveUserInfo(mineAndHisCenterBean);
                    if (loaderBuilder != null) {
                        loaderBuilder.onSuccess(loginStateInfoByCode.getAccessToken(), mineAndHisCenterBean, true);
                    }
                }

                @Override
                public void handleToken(String str) {
                    // The authorization code is exchanged for login state via LoginApi; the result
                    // comes back through onLoginSuccess or onLoginFailure on this same callback.
                    requestLogin(activity, str, this);
                }
            };
            // Marks the flow as started before the SDK call, so a reentrant startH5Login sees the
            // flag.
            callback.onLoginStart();
            SignInMode.init(activity, "YOUR_APP_ID", HonorLoginConfig.VERSION_NAME, "cn");
            SignInMode.setMode(2);
            loginWithCallback(activity, new SignInCallback<AuthResult>() {
                @Override
                public void onResult(AuthResult authResult) {
                    StringBuilder stringBuilder;
                    // Only code 200 counts as success; a 200 with an empty auth code returns
                    // without calling onError or onLoginEnd.
                    if (200 == authResult.getCode()) {
                        String authCode = authResult.getAuthCode();
                        if (!TextUtils.isEmpty(authCode) && callback != null) {
                            callback.onToken(authCode);
                            return;
                        }
                        return;
                    }
                    // Other codes become a two-line message, e.g. code 1 and message x give
                    // errCode=1, a newline, then errMsg=x, which reaches handleError with code 1
                    // and then ends the login.
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("errCode").append("=").append(authResult.code).append("\n");
                    stringBuilder.append("errMsg").append("=").append(authResult.getMessage());
                    if (callback != null) {
                        callback.onError(stringBuilder.toString());
                    }
                }
            });
        }
    }

    public static void loginWithCallback(Activity activity, SignInCallback<AuthResult> resultCallback) {
        SignInMode.init(activity, "YOUR_APP_ID", HonorLoginConfig.VERSION_NAME, "cn");
        SignInMode.setMode(2);
        // Passes the configured scopes and redirect URI; the outcome is delivered to
        // resultCallback.
        SignInMode.signIn(activity, "YOUR_APP_ID", HonorLoginConfig.DEFAULT_SCOPES, HonorLoginConfig.REDIRECT_URI, true, "zh", "cn", null, resultCallback);
    }

    public static void loginIfNeeded(Activity activity, OnLoginSuccessListener onLoginSuccessListener) {
        // Does nothing for a missing or closing activity, so the listener is not called then.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        String token = ConfigUtils.getAccessToken();
        // With no stored token the listener is called right away, without any token check.
        if (StringUtils.isEmpty(token)) {
            recordEvent(activity);
            if (onLoginSuccessListener != null) {
                onLoginSuccessListener.onLoginSuccess();
                return;
            }
            return;
        }
        // Only a 200 result records the event and notifies the listener; any other code is dropped
        // without notice.
        SignInCallback verifyCallback = new SignInCallback<AuthResult2>() {
            @Override
            public void onResult(AuthResult2 authResult2) {
                if (authResult2.code == 200) {
                    recordLoginEvent(activity);
                    if (onLoginSuccessListener != null) {
                        onLoginSuccessListener.onLoginSuccess();
                    }
                }
            }
        };
        SignInMode.init(activity, "YOUR_APP_ID", HonorLoginConfig.VERSION_NAME, "cn");
        SignInMode.setMode(2);
        // Validates the stored token with the SDK rather than signing in again.
        SignInMode.checkToken(activity, token, "YOUR_APP_ID", "zh", "cn", verifyCallback);
    }

    public static void logH5(Object obj) {
        logMessage(obj);
    }

    /**
     * Returns its argument so callers can use the new value inline.
     */
    public static boolean setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
        return inProgress;
    }

    public static void recordLoginEvent(Object context) {
        recordEvent(context);
    }

    public static void recordLoginInfo(LoginStateInfoByCode loginStateInfoByCode) {
        saveLoginInfo(loginStateInfoByCode);
    }

    public static void fetchUserInfo(Activity activity, LoginStateInfoByCode loginStateInfoByCode, LoginCallback loginCallback) {
        loadUserInfo(activity, loginStateInfoByCode, loginCallback);
    }

    public static void logMessage(Object message) {
        // Every H5 log line carries the "H5--->" prefix.
        LogUtils.log("H5--->" + message);
    }

    public static void recordEvent(Object context) {
        ConfigUtils.recordLogin(context);
    }

    public static void saveLoginInfo(LoginStateInfoByCode loginStateInfoByCode) {
        ConfigUtils.saveLoginInfo(loginStateInfoByCode);
    }

    public static void requestLogin(Object object, String str, LoginCallback loginCallback) {
        LoginApi.loginByCode(object, str, new LoginApi.LoginListener.Adapter() {
            @Override
            public void onLoginSuccess(LoginStateInfoByCode loginStateInfoByCode, JSONObject jSONObject, String message, int code) {
                if (loginCallback != null) {
                    // Feeds the adapter, which decides through handleLoginSuccess whether to end
                    // the login now.
                    loginCallback.onLoginSuccess(loginStateInfoByCode);
                }
            }

            @Override
            public void onLoginFailure(BaseStateInfo baseStateInfo, int i, String message) {
                if (loginCallback != null) {
                    if (baseStateInfo != null) {
                        // A non-null state info's result message replaces the listener's message;
                        // the int argument is not used.
                        message = baseStateInfo.getResultmsg();
                    }
                    loginCallback.onLoginFailure(message);
                }
            }
        });
    }

    public static void loadUserInfo(Activity activity, LoginStateInfoByCode loginStateInfoByCode, LoginCallback loginCallback) {
        LoginApi.loadUserInfo(activity, loginStateInfoByCode, new LoginApi.UserInfoListener.Adapter() {
            @Override
            public void onFinish() {
                if (loginCallback != null) {
                    // When user info was requested, this is where the login ends.
                    loginCallback.onLoginEnd();
                }
            }

            @Override
            public void onUserInfoLoaded(LoginStateInfoByCode code, MineAndHisCenterBean mineAndHisCenterBean) {
                if (loginCallback != null) {
                    H5LoginHelper.logH5("--------------------------->获取用户信息");
                    // Forwards the loginStateInfoByCode passed to loadUserInfo, not the code
                    // argument this listener receives.
                    loginCallback.onUserInfoLoaded(loginStateInfoByCode, mineAndHisCenterBean);
                }
            }
        });
    }

    public static void ensureLogin(Activity activity, OnLoginSuccessListener onLoginSuccessListener) {
        // Runs an account check first: a non-null account string leads to the token check in
        // loginIfNeeded, and an already-logged-in result notifies the listener directly.
        LoginApi.checkAccount(activity, new AccountChecker.Callback() {
            @Override
            public boolean onAccountResult(String str, String detail, boolean flag) {
                if (str != null) {
                    loginIfNeeded(activity, onLoginSuccessListener);
                }
                return true;
            }

            @Override
            public void onLoggedIn() {
                if (onLoginSuccessListener != null) {
                    onLoginSuccessListener.onLoginSuccess();
                }
            }

            // An account-check error leaves the listener uncalled.
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Maps LoginCallback events onto the abstract handle methods and calls onLoginEnd after
     * failures and after successes whose handler returns true; onLoginStart and onLoginEnd are
     * left for subclasses to implement.
     */
    public static abstract class LoginCallbackAdapter implements LoginCallback {
        public abstract void handleError(int i, String str);

        public abstract boolean handleLoginSuccess(LoginStateInfoByCode loginStateInfoByCode);

        public abstract void handleToken(String str);

        public abstract void handleUserInfo(LoginStateInfoByCode loginStateInfoByCode, MineAndHisCenterBean mineAndHisCenterBean);

        @Override
        public void onLoginSuccess(LoginStateInfoByCode loginStateInfoByCode) {
            if (handleLoginSuccess(loginStateInfoByCode)) {
                onLoginEnd();
            }
        }

        @Override
        public void onLoginFailure(String s) {
            // Code 2 marks a failure from the server login request.
            handleError(2, s);
            onLoginEnd();
        }

        @Override
        public void onToken(String token) {
            handleToken(token);
        }

        @Override
        public void onUserInfoLoaded(LoginStateInfoByCode loginStateInfoByCode, MineAndHisCenterBean mineAndHisCenterBean) {
            handleUserInfo(loginStateInfoByCode, mineAndHisCenterBean);
        }

        @Override
        public void onError(String message) {
            // Code 1 marks a failed sign-in result.
            handleError(1, message);
            onLoginEnd();
        }
    }

    /**
     * Stage events of one login flow: onLoginStart, then onToken, then onLoginSuccess or an error,
     * then an optional onUserInfoLoaded, and finally onLoginEnd.
     */
    public interface LoginCallback {
        void onError(String message);

        void onLoginEnd();

        void onLoginFailure(String message);

        void onLoginStart();

        void onLoginSuccess(LoginStateInfoByCode loginStateInfoByCode);

        void onToken(String token);

        void onUserInfoLoaded(LoginStateInfoByCode loginStateInfoByCode, MineAndHisCenterBean mineAndHisCenterBean);
    }
}
