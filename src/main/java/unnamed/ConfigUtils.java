/*
 * Fronts the app's login state with static calls. The login flag, the JSON of cookie and tokens,
 * and the last login time live in LoginStorage; the user id lives in LoginPrefs and the forum
 * cookie with DataUtils. saveLoginInfo writes all of them, and getAccessToken, fetchSession and
 * isLoggedIn read them back. Interactive logins go through LoginNavigator or HonorLoginHelper, and
 * the profile comes from ForumRequests.getHome. Many methods are other names for one call, so the
 * same check or flow is reachable under many names.
 */
package unnamed;

import android.app.Activity;

import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.login.LoginStateInfoByCode;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.dorbebex.club.utils.DataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录状态：保存登录结果（cookie、令牌、用户 id），回答是否已登录，退出登录，以及去登录。
 * 数据存放在 {@link LoginStorage}。
 */
public class ConfigUtils {

    /**
     * Each is-method below returns exactly this value; none checks accounts, tokens or
     * configuration on its own.
     */
    public static boolean isLoggedIn() {
        return LoginStorage.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isAccountLoggedIn() {
        return isLoggedIn();
    }

    public static boolean isIdLoggedIn() {
        return isLoggedIn();
    }

    public static boolean isWebLoggedIn() {
        return isLoggedIn();
    }

    public static boolean isAccountValid() {
        return isLoggedIn();
    }

    public static boolean isLoginConfigured() {
        return isLoggedIn();
    }

    public static boolean isReady() {
        return isLoggedIn();
    }

    public static boolean isEnabled() {
        return isLoggedIn();
    }

    public static boolean isCheckEnabled() {
        return isLoggedIn();
    }

    public static boolean isCheckPassed() {
        return isLoggedIn();
    }

    /**
     * Changes only the flag, through LoginStorage.setLoggedIn; this method touches no stored token
     * or cookie.
     */
    public static void setLoggedIn(boolean loggedIn) {
        LoginStorage.setLoggedIn(loggedIn);
    }

    public static void setLoginFlag(boolean loggedIn) {
        setLoggedIn(loggedIn);
    }

    /** 保存服务端返回的登录结果并置为已登录；用户 id 也记到 LoginPrefs（UserSession.getUserId 从那里读）。 */
    public static void saveLoginInfo(String cookie, String accessToken, String refreshToken, int uid) {
        JSONObject json = new JSONObject();
        try {
            // Null values are saved as empty strings, so each key is always present, and the uid
            // is stored as text: 42 becomes "42".
            json.put("cookie", cookie == null ? "" : cookie);
            json.put("accessToken", accessToken == null ? "" : accessToken);
            json.put("refreshToken", refreshToken == null ? "" : refreshToken);
            json.put("userid", String.valueOf(uid));
        } catch (JSONException e) {
            // If building the JSON fails, the method returns before anything is stored, leaving
            // the previous login state as it was.
            return;
        }
        // The JSON goes in before the flag turns true, and the forum token data is updated last
        // from the same JSON.
        LoginStorage.setLoginJson(json.toString());
        LoginStorage.setLoggedIn(true);
        LoginPrefs.setUid(uid);
        // The forum cookie goes where the forum login keeps it (DataUtils sets LoginHwid, which
        // FansCommon.hasFansCookie reads).
        DataUtils.udpateTokenData(json);
    }

    public static String getAccessToken() {
        // Read from the JSON saved by saveLoginInfo, where a null token was saved as an empty
        // string.
        return LoginStorage.getLoginField("accessToken");
    }

    /**
     * 登录会话的 cookie，未登录为空串：论坛登录接口存下的（DataUtils，FansCommon.getLocalCookie 读的同一份），
     * 没有时取网页登录存下的。
     */
    public static String fetchSession() {
        String cookie = DataUtils.getLocalCookie();
        // The forum cookie wins: if DataUtils has "abc", that is returned; only when it is empty
        // does the cookie from the saved login JSON come back.
        return StringUtils.isEmpty(cookie) ? LoginStorage.getLoginField("cookie") : cookie;
    }

    public static void clearLoginState(Object caller) {
        // Unlike logout, this sends no request and clears no local data; only the flag changes.
        setLoggedIn(false);
    }

    public static void logout(Object caller) {
        ForumRequests.requestLogout(null, new ForumRequests.EmptyCallback()); // the forum ends the session; no page tag, so leaving the page doesn't cancel it
        // Local data is cleared right after the logout request is sent, without waiting for its
        // reply, so the app is logged out locally even if the request fails.
        LoginManager.getInstance().clearLocalData();
    }

    /** 记下最近一次登录的时间。 */
    public static void recordLogin(Object context) {
        // Wall-clock time in milliseconds, so a change of the device clock moves it.
        LoginStorage.setLastLoginTime(System.currentTimeMillis());
    }

    public static void navigateToLogin(Activity activity) {
        // Passes a null requester, so nothing here hears whether the login succeeded; the activity
        // is not passed on.
        LoginNavigator.login((LoginRequester) null);
    }

    public static void startLogin(Activity activity) {
        LoginNavigator.login((LoginRequester) null);
    }

    public static void startLogin(Activity activity, LoginRequester requester, boolean force) {
        LoginNavigator.startLogin(requester, force);
    }

    /**
     * 去登录（force 时已登录也重新登录，否则已登录直接成功）：listener 先 onStart，成功时 onComplete，
     * 失败时 onPause，最后 onVisibilityChanged 收到是否已登录。
     */
    public static void loginThen(Activity activity, boolean force, final StateListener listener) {
        // Called at once, before the login starts, so listener must not be null here.
        listener.onStart();
        LoginNavigator.startLogin(new LoginRequester() {
            @Override
            public void onLoggedIn() {
                listener.onComplete();
                listener.onVisibilityChanged(true);
            }

            @Override
            public void onLoginFailure(int code) {
                // The failure code is dropped; the listener hears onPause, onCancel and
                // onVisibilityChanged(false), in that order.
                listener.onPause();
                listener.onCancel();
                listener.onVisibilityChanged(false);
            }
        }, force);
    }

    public static void checkLoginState(Activity activity, boolean force, StateListener listener) {
        // This and the next six methods are other names for loginThen with the same arguments.
        loginThen(activity, force, listener);
    }

    public static void checkAccount(Activity activity, boolean force, StateListener listener) {
        loginThen(activity, force, listener);
    }

    public static void checkAccessToken(Activity activity, boolean force, StateListener listener) {
        loginThen(activity, force, listener);
    }

    public static void handleLogin(Activity activity, boolean force, StateListener listener) {
        loginThen(activity, force, listener);
    }

    public static void login(Activity activity, boolean force, StateListener listener) {
        loginThen(activity, force, listener);
    }

    public static void requestLogin(Activity activity, boolean force, StateListener listener) {
        loginThen(activity, force, listener);
    }

    public static void launchLogin(Activity activity, boolean force, StateListener listener) {
        loginThen(activity, force, listener);
    }

    /**
     * The login as the web pages ask for it: logged in, the listener hears onVisibilityChanged(true)
     * and onComplete; otherwise onStart, where the caller starts its login.
     */
    public static void checkLogin(Activity activity, boolean force, StateListener listener) {
        // A null listener makes the call do nothing; force has no effect, and no login is started
        // from here.
        if (listener == null) {
            return;
        }
        if (isLoggedIn()) {
            listener.onVisibilityChanged(true);
            listener.onComplete();
        } else {
            listener.onStart();
        }
    }

    /** The account's head picture or nickname changed: a logged-in user's pages load it again. */
    public static void onAccountInfoChanged(Object source) {
        // Nothing is posted while logged out; the login-state event carries TRUE.
        if (isLoggedIn()) {
            EventBusHelper.getInstance().post(new Event<>(CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED, Boolean.TRUE));
        }
    }

    /** 保存论坛登录接口返回的登录状态；用户 id 不是数字时记为 0。 */
    public static void saveLoginInfo(LoginStateInfoByCode info) {
        int uid = 0;
        try {
            // A missing or non-numeric uid leaves 0: "12345" gives 12345, but "abc", null, or a
            // number past Integer.MAX_VALUE throws NumberFormatException and keeps 0.
            uid = Integer.parseInt(info.getLoginuid());
        } catch (NumberFormatException e) {
            // 保留 0
        }
        saveLoginInfo(info.getCookie(), info.getAccessToken(), info.getRefreshToken(), uid);
    }

    /**
     * Receives the user's profile from requestUserInfo. The three pairs of names are the same two
     * calls: onSuccess reaches onUserGet and then onUserFetched, onError reaches onUserGetFailed
     * and then onUserFetchError, so a callback overrides whichever pair it uses.
     */
    public interface UserFetchCallback {
        default void onSuccess(MineAndHisCenterBean bean) {
            // Overriding onSuccess or onUserGet cuts the chain, so onUserFetched is then never
            // reached by default.
            onUserGet(bean);
        }

        default void onUserGet(MineAndHisCenterBean bean) {
            onUserFetched(bean);
        }

        default void onUserFetched(MineAndHisCenterBean bean) {
        }

        default void onError(int code, String message) {
            onUserGetFailed(code, message);
        }

        default void onUserGetFailed(int code, String message) {
            onUserFetchError(code, message);
        }

        default void onUserFetchError(int code, String message) {
        }
    }

    /** Loads the logged-in user's profile (gethome); a result other than 0 is an error. */
    public static void requestUserInfo(Activity activity, final UserFetchCallback callback) {
        ForumRequests.getHome(activity, new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                MineAndHisCenterBean bean = MineAndHisCenterBean.parserJson(response.body());
                // The HTTP call succeeded, yet the body's result code decides: 0 is success, and
                // anything else goes to onError with the server's message.
                if (bean.getResult() == 0) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError(bean.getResult(), bean.getResultMsg());
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // super.onError runs first; a null response becomes code -1 with a null message.
                super.onError(response);
                callback.onError(response == null ? -1 : response.getStatusCode(), response == null ? null : response.getMessage());
            }
        });
    }

    public static void fetchUserInfo(Activity activity, UserFetchCallback callback) {
        requestUserInfo(activity, callback);
    }

    /** Stores the profile: nickname, portrait and VIP state go to the login preferences. */
    public static void saveUserInfo(MineAndHisCenterBean bean) {
        LoginPrefs.saveLoginBean(bean, false);
    }

    /**
     * Signs in with the account, which also checks that its version supports the login: the loader
     * hears the token, the profile when needProfile, and whether the version is supported.
     */
    public static void checkAccountVersion(Activity activity, boolean needProfile, UserInfoLoader loader) {
        HonorLoginHelper.login(activity, loader, needProfile);
    }

    /**
     * Same as checkAccountVersion without the profile.
     */
    public static void requestLogin(Activity activity, UserInfoLoader loader) {
        HonorLoginHelper.login(activity, loader, false);
    }

    /** Before the app exits: the login in progress hands its result to nobody. */
    public static void release() {
        UserInfoLoader.DEFAULT_BUILDER.release();
    }
}
