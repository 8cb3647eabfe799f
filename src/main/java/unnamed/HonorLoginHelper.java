/*
 * Runs an account-SDK login for an activity and routes every event from the SDK and the navigator
 * into one anonymous LoginCallback. login() ignores a new start while an earlier attempt is marked
 * running and began less than 5 seconds ago. It then creates a LoginCallbackForwarder around the
 * callback and either resumes the existing SDK session or starts a fresh login. The forwarder tags
 * each login result with TYPE_FIRST, TYPE_SECOND or TYPE_THIRD. The callback stores credentials,
 * loads the profile through the shared UserInfoLoader builder and, when the attempt finishes,
 * either starts H5 login or cancels the builder. The static loginRunning and lastLoginStart are
 * set by onStart and cleared by onLoginFinished, and dealHonorError turns SDK error codes into
 * toasts or flags.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.login.LoginStateInfoByCode;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.utils.transform.DialogHelper;

import org.json.JSONObject;

public class HonorLoginHelper {
    /**
     * Tells onLoginResult which forwarder method produced a result: TYPE_FIRST comes from
     * onLoginResult, TYPE_SECOND from onH5LoginResult and TYPE_THIRD from onLoginResultRetry. The
     * same values also tag state changes.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    /**
     * Static and shared by every login attempt; set true in onStart and false in onLoginFinished,
     * and read by login() to drop a second start.
     */
    public static boolean loginRunning;
    /**
     * Wall-clock millisecond time of the last onStart, used with loginRunning for the 5-second
     * debounce.
     */
    public static long lastLoginStart;

    public static boolean isSdkLoggedIn() {
        return SdkLoginManager.isLoggedIn();
    }

    /**
     * Receives every relayed event of one login attempt. The needsRetry and H5Launched setters and
     * getters hold flags that onLoginFinished reads to choose the next step.
     */
    public interface LoginCallback {
        void setNeedsRetry(boolean value);

        void setH5Launched(boolean value);

        void onStart();

        void onLoginSuccess(LoginStateInfoByCode info, JSONObject json, String accessToken, int type);

        void onError(ErrorStatus error, int errorCode);

        void onLoginFailed();

        void onLoginFinished();

        boolean needsRetry();

        boolean isH5Launched();

        void onProfileLoaded(LoginStateInfoByCode info, MineAndHisCenterBean profile);

        void onLoginResult(LoginInfo info, int type);

        void onCodeChanged(int newCode);

        void onStateChanged(boolean loggedIn, int code);

        void onLoginCancel();
    }

    public static void logSdk(Object obj) {
        DebugLog.log("SDK--->" + obj);
    }

    /**
     * Plain pass-through to dealHonorError; the callback uses it to route error handling.
     */
    public static void forwardHonorError(ErrorStatus error, final LoginCallback callback) {
        dealHonorError(error, callback);
    }

    public static void dealHonorError(ErrorStatus error, final LoginCallback callback) {
        logSdk("dealHonorError---------->10");
        // A null error is ignored with no toast and no flag change.
        if (error == null) {
            return;
        }
        int errorCode = error.getErrorCode();
        logSdk("荣耀帐号登陆--------------->errorCode " + errorCode);
        switch (errorCode) {
            // Code 59 turns off further login through LoginPrefs and shows the code to the user.
            case 59:
                logSdk("10---12");
                LoginPrefs.setCanLogin(false);
                ToastUtils.show("APP_ErrorCode=" + errorCode + "。", Toast.LENGTH_LONG);
                break;
            case 34:
                logSdk("10---4");
                logSdk("10---5");
                // Code 34 only marks the callback, so its next onLoginFinished starts H5 login
                // instead of cancelling.
                if (callback != null) {
                    logSdk("10---6");
                    callback.setH5Launched(true);
                }
                logSdk("10---7");
                logSdk("10---11");
                break;
            // Codes 40 and 3002 are only logged.
            case 40:
                logSdk("10---3");
                break;
            case 3002:
                logSdk("10---2");
                break;
            // codes that only show the error code to the user
            case 5:
            case 6:
            case 12:
            case 13:
            case 15:
            case 17:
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
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 1002:
            case 3003:
            case 3004:
                logSdk("10---1");
                ToastUtils.show("APP_ErrorCode=" + errorCode + "。", Toast.LENGTH_LONG);
                break;
            // Unlisted codes are only logged; no toast is shown.
            default:
                logSdk("10---13");
                break;
        }
        logSdk("10---14");
    }

    public static void login(final Activity activity, UserInfoLoader userInfoLoader, final boolean isH5) {
        logSdk("0------------------------->");
        // All loads and cancels go through the shared DEFAULT_BUILDER; a loader passed in is
        // installed into it unless it is the builder itself.
        final UserInfoLoader.UserInfoLoaderBuilder builder = UserInfoLoader.DEFAULT_BUILDER;
        if (userInfoLoader != null && builder != userInfoLoader) {
            logSdk("1------------------------->");
            builder.setUserInfoLoader(userInfoLoader);
        }
        long now = System.currentTimeMillis();
        // Debounce: with a login marked running, a call within 5000 ms of the last start is
        // dropped. For example, a start at t=1000 and a call at t=4000 give 3000 < 5000, so the
        // call returns; a call at t=7000 proceeds even though the flag is still set. Math.abs also
        // covers a clock that moved backwards.
        if (loginRunning) {
            logSdk("2------------------------->");
            if (Math.abs(now - lastLoginStart) < 5000) {
                logSdk("3------------------------->");

                return;
            }
            logSdk("4------------------------->");
        }
        // A new forwarder is made for each call; the callback passes this same forwarder to every
        // follow-up SDK and navigator call, so later stages report back to it.
        final LoginCallbackForwarder callbackForwarder = new LoginCallbackForwarder();

        callbackForwarder.setCallback(new LoginCallback() {
            // Per-attempt flags; they live only in this anonymous callback and start false.
            public boolean needsRetry;
            public boolean h5Launched;

            @Override
            public void setNeedsRetry(boolean value) {
                needsRetry = value;
            }

            @Override
            public boolean needsRetry() {
                return needsRetry;
            }

            @Override
            public void setH5Launched(boolean value) {
                h5Launched = value;
            }

            @Override
            public boolean isH5Launched() {
                return h5Launched;
            }

            @Override
            public void onStart() {
                // Stamps the shared running state that the debounce in login() checks.
                setLoginRunning(true);
                setLastLoginStart(System.currentTimeMillis());
            }

            @Override
            public void onLoginSuccess(LoginStateInfoByCode info, JSONObject json, String accessToken, int type) {
                // Type 1 takes the cookie and loginuid from the JSON and records when the token
                // was saved. Type 3 saves the info object. Other types store nothing but still
                // continue below.
                if (type == 1) {
                    String cookie = json.optString("cookie");
                    int uid = json.optInt("loginuid");
                    LoginPrefs.setAccessTokenTime(System.currentTimeMillis());
                    ConfigUtils.saveLoginInfo(cookie, accessToken, null, uid);
                    logSdk("--------------------------->登陆成功 at");
                } else if (type == 3) {
                    ConfigUtils.saveLoginInfo(info);
                    logSdk("--------------------------->登陆成功 at rt");
                }
                // In H5 mode the profile is fetched through LoginNavigator and the attempt
                // finishes later in onProfileLoaded; otherwise the builder loads with the token
                // alone and the attempt finishes at once.
                if (isH5) {
                    LoginNavigator.loginWithProfile(activity, info, callbackForwarder);
                } else {
                    builder.load(info.getAccessToken(), null, true);
                    onLoginFinished();
                }
            }

            @Override
            public void onError(ErrorStatus error, int errorCode) {
                // Error codes may set the H5 flag before the attempt finishes; the progress dialog
                // is dismissed in every case, and this path does not call onLoginFinished.
                if (error != null) {
                    forwardHonorError(error, this);
                }
                DialogHelper.dismissDialog(null);
            }

            @Override
            public void onLoginFailed() {
                DialogHelper.dismissDialog(null);
            }

            @Override
            public void onLoginFinished() {
                logSdk("11");
                // The running flag is cleared first, so a login started from the H5 branch below
                // is not rejected by the debounce.
                setLoginRunning(false);
                // The H5 flag wins over needsRetry. It is reset before H5 login starts so that the
                // next finish does not loop back into H5; SdkLoginManager.finishLogin runs after
                // every branch.
                if (isH5Launched()) {
                    logSdk("11-----1");
                    setH5Launched(false);
                    logSdk("去h5登陆");
                    H5LoginHelper.startH5Login(activity, userInfoLoader, isH5);
                } else if (needsRetry()) {
                    logSdk("11-----2");
                    onLoginCancel();
                    builder.cancel();
                } else {
                    logSdk("11-----3");
                    builder.cancel();
                }
                logSdk("11-----4");
                SdkLoginManager.finishLogin();
                logSdk("--------------->荣耀帐号登陆结束");
            }

            @Override
            public void onProfileLoaded(LoginStateInfoByCode info, MineAndHisCenterBean profile) {
                // User info is stored only for a non-null profile, but the builder still loads
                // with the token even when the profile is null.
                if (profile != null) {
                    ConfigUtils.saveUserInfo(profile);
                }
                builder.load(info.getAccessToken(), profile, true);
                onLoginFinished();
            }

            @Override
            public void onLoginResult(LoginInfo info, int type) {
                // uid and cookie are read before the info is marked logged in, notified and
                // disposed.
                String uid = info.getUid();
                String cookie = info.getCookie();
                info.markLoggedIn();
                info.notifyListeners();
                info.dispose();
                logSdk(5);
                // TYPE_FIRST goes to account login when a cookie exists, otherwise it asks the SDK
                // to log in again with flag false. Other types try the cookie, then the uid, and
                // with neither the attempt finishes at once.
                if (type == TYPE_FIRST) {
                    logSdk("5----------------1");
                    if (!StringUtils.isEmpty(cookie)) {
                        logSdk("5----------------2");
                        LoginNavigator.loginWithAccount(activity, cookie, callbackForwarder);
                    } else {
                        logSdk("5----------------3");
                        SdkLoginManager.loginWithFlag(false, callbackForwarder);
                    }
                } else {

                    logSdk("5----------------4");
                    if (!StringUtils.isEmpty(cookie)) {
                        logSdk("5----------------5");
                        LoginNavigator.loginWithAccount(activity, cookie, callbackForwarder);
                    } else if (!StringUtils.isEmpty(uid)) {
                        logSdk("5----------------6");
                        LoginNavigator.loginWithToken(activity, uid, callbackForwarder);
                    } else {
                        logSdk("5----------------7");
                        onLoginFinished();

                    }
                }
            }

            @Override
            public void onStateChanged(boolean loggedIn, int code) {

            }

            @Override
            public void onCodeChanged(int newCode) {

                // Only codes 30, 68, 40 and 35 start a follow-up login; 30 and 68 share one path,
                // while 40 and 35 pass "0" and "1" respectively. Any other code is ignored.
                if (newCode == 30
                        || newCode == 68) {
                    SdkLoginManager.loginWithFlag(false, callbackForwarder);
                } else if (newCode == 40) {
                    SdkLoginManager.loginWithType(activity, "0", callbackForwarder);
                } else if (newCode == 35) {
                    SdkLoginManager.loginWithType(activity, "1", callbackForwarder);
                }
            }

            @Override
            public void onLoginCancel() {

            }
        });
        // An existing SDK session is resumed with flag true; otherwise a full login starts.
        if (isSdkLoggedIn()) {

            SdkLoginManager.loginWithFlag(true, callbackForwarder);
        } else {

            SdkLoginManager.startLogin(callbackForwarder);
        }
    }

    /**
     * Writes the shared static field and returns the value written; setLastLoginStart below does
     * the same.
     */
    public static boolean setLoginRunning(boolean b) {
        loginRunning = b;
        return b;
    }

    public static long setLastLoginStart(long ms) {
        lastLoginStart = ms;
        return ms;
    }

    /**
     * Sign-out is handled entirely by SdkLoginManager; the running flags are left as they are.
     */
    public static void signOut(Activity activity) {

        SdkLoginManager.signOutActivity(activity);
    }

    /**
     * Adapts the SDK and navigator listener interfaces onto one LoginCallback. Most methods copy
     * the field into a local and skip the call when it is null; empty methods drop their events.
     */
    public static class LoginCallbackForwarder implements SdkLoginManager.LoginStateListener, SdkLoginManager.LoginResultListener, SdkLoginManager.LoginCancelListener, LoginNavigator.ProfileListener<MineAndHisCenterBean>, LoginNavigator.H5LoginListener {
        public LoginCallback callback;

        public LoginCallbackForwarder setCallback(LoginCallback cb) {
            this.callback = cb;
            return this;
        }

        @Override
        public void onProfileLoaded(LoginStateInfoByCode info, MineAndHisCenterBean profile) {
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onProfileLoaded(info, profile);
            }
        }

        @Override
        public void onLoginResult(LoginInfo info) {
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onLoginResult(info, TYPE_FIRST);
            }
        }

        @Override
        public void onH5LoginResult(LoginInfo info) {
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onLoginResult(info, TYPE_SECOND);
            }
        }

        @Override
        public void onLoginResultRetry(LoginInfo info) {
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onLoginResult(info, TYPE_THIRD);
            }
        }

        @Override
        public void onLoginSuccess(LoginStateInfoByCode info, JSONObject json, String accessToken, int type) {
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onLoginSuccess(info, json, accessToken, type);
            }
        }

        @Override
        public void onLoginStateChanged(boolean processing) {

            // The state is relayed with TYPE_FIRST for both true and false, and true also finishes
            // the attempt.
            callback.onStateChanged(processing, TYPE_FIRST);
            if (processing) {
                LoginCallback callback = this.callback;
                if (callback != null) {
                    callback.onLoginFinished();
                }
            }
        }

        @Override
        public void onH5StateChanged(boolean b) {

            // Only true is relayed, tagged TYPE_SECOND; false is dropped.
            if (b) {
                LoginCallback callback = this.callback;
                if (callback != null) {
                    callback.onStateChanged(b, TYPE_SECOND);
                }
            }
        }

        @Override
        public void onLoginStateUpdated(boolean per) {

            // Only true is relayed, tagged TYPE_THIRD.
            if (per) {
                LoginCallback callback = this.callback;
                if (callback != null) {
                    callback.onStateChanged(per, TYPE_THIRD);
                }
            }
        }

        @Override
        public void onLoginFinished(boolean h5Login) {

            // Only an H5 finish ends the attempt here; false is ignored.
            if (h5Login) {
                LoginCallback callback = this.callback;
                if (callback != null) {
                    callback.onLoginFinished();
                }
            }
        }

        @Override
        public void onLoginFailed(BaseStateInfo info, int errorCode, String reason) {

            // Failure only reaches onLoginFailed, which dismisses the dialog; it does not finish
            // the attempt or clear loginRunning.
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onLoginFailed();
            }
        }

        @Override
        public void onCodeUpdated(int newCode) {

            // onCodeUpdated and onCodeChanged both feed the same code routing in the callback.
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onCodeChanged(newCode);
            }
        }

        @Override
        public void onCodeChanged(int newCode) {

            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onCodeChanged(newCode);
            }
        }

        @Override
        public void onInfoChanged(BaseStateInfo info) {

        }

        @Override
        public void onError(ErrorStatus error, int errorCode) {

            // Errors from the SDK, H5 and account sources all reach the same onError, so
            // dealHonorError treats them alike.
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onError(error, errorCode);
            }
        }

        @Override
        public void onH5Error(ErrorStatus error, int errorCode) {

            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onError(error, errorCode);
            }
        }

        @Override
        public void onAccountError(ErrorStatus error, int errorCode) {

            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onError(error, errorCode);
            }
        }

        @Override
        public void onStartLogin() {

            // Every start event (login, sync, retry, loading) maps to onStart and restamps
            // lastLoginStart.
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onStartSync() {

            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onStartRetry() {

            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onLoginDone() {

            // A completed SDK login ends the attempt without the H5 check that
            // onLoginFinished(boolean) applies.
            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onLoginFinished();
            }
        }

        @Override
        public void onStartLoading() {

            LoginCallback callback = this.callback;
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onStop() {

        }

        @Override
        public void onProfileChanged(MineAndHisCenterBean profile) {

        }
    }

}
