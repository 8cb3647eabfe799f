/*
 * Starts the user's login and reports its end to the one LoginRequester held in pending. login
 * stores the requester and then takes one of three paths. It answers at once when there is no
 * usable top page, signs in through the account service when it holds an account, or opens the
 * login page for a result. Every path ends in handleResult, which reads LoginStorage and calls the
 * requester back. The many login, startLogin and navigate names all funnel into login. The
 * loginWith methods sign in to the forum and report to an H5LoginListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.login.LoginStateInfoByCode;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.mine.utils.LoginAccountListener;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import org.json.JSONObject;

/**
 * 登录入口：帐号服务有帐号时用它登录；否则从当前最上面的页面打开登录页（请求码 8888），页面的
 * onActivityResult 收到结果后调用 {@link #handleResult()}，按登录状态回调发起登录的 {@link LoginRequester}。
 */
public class LoginNavigator {

    public static final int REQUEST_CODE_LOGIN = 8888;
    static final String LOGIN_ACTIVITY = "com.dorbebex.club.module.mine.activity.MineLoginWebActivity";

    /**
     * Holds one requester only. A second login before the first ends replaces it, and the first
     * requester never hears back.
     */
    private static LoginRequester pending;

    /** 登录过程中拿到用户资料（P 为资料类型）。 */
    public interface ProfileListener<P> {
        void onProfileLoaded(LoginStateInfoByCode info, P profile);

        void onProfileChanged(P profile);
    }

    /** H5 页面登录的结果。 */
    public interface H5LoginListener {
        void onLoginSuccess(LoginStateInfoByCode info, JSONObject json, String accessToken, int type);

        void onLoginFailed(BaseStateInfo info, int errorCode, String reason);

        void onInfoChanged(BaseStateInfo info);

        void onLoginFinished(boolean h5Login);

        void onCodeUpdated(int newCode);
    }

    public static boolean isLoggedIn() {
        return LoginStorage.isLoggedIn();
    }

    public static void login(LoginRequester requester) {
        pending = requester;
        Activity top = topActivity();
        // With no live page to start from, the requester is answered straight from stored state.
        // It succeeds only if someone is already logged in.
        if (top == null || top.isFinishing()) {
            handleResult();
            return;
        }
        // The account service holds an account: the app's own login (CorelUtils.gotoLogin) signs in with it.
        if (HonorLoginHelper.isSdkLoggedIn()) {
            // Both outcomes go to handleResult, so the result comes from LoginStorage and the
            // error code is dropped.
            FansLoginUtils.loginAccount(new LoginAccountListener() {
                @Override
                public void loginSuccess() {
                    handleResult();
                }

                @Override
                public void loginError(int errorcode) {
                    handleResult();
                }
            });
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(top, LOGIN_ACTIVITY);
        // The requester stays pending until the page's onActivityResult calls handleResult. If
        // that call never comes, the requester is never answered.
        top.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    public static void login() {
        login((LoginRequester) null);
    }

    public static void toLogin() {
        login((LoginRequester) null);
    }

    public static void toLoginWithCallback(LoginRequester requester) {
        login(requester);
    }

    public static void navigateToLogin() {
        login((LoginRequester) null);
    }

    public static void navigateLogin(LoginRequester requester) {
        login(requester);
    }

    public static void requestLogin(LoginRequester requester) {
        login(requester);
    }

    public static void goToLogin() {
        login((LoginRequester) null);
    }

    public static void startLogin() {
        login((LoginRequester) null);
    }

    public static void startLogin(LoginRequester requester) {
        login(requester);
    }

    /** showTip 为 false 时已登录就直接回调成功，不再打开登录页。 */
    public static void startLogin(LoginRequester requester, boolean force) {
        // With force false and a stored login, the requester is answered at once and pending is
        // left as it was. With force true, the call always goes through login.
        if (!force && isLoggedIn()) {
            if (requester != null) {
                requester.onLoginSuccess();
            }
            return;
        }
        login(requester);
    }

    public static void checkLogin(LoginRequester requester, boolean force) {
        startLogin(requester, force);
    }

    public static void goLogin(LoginRequester requester, boolean force) {
        startLogin(requester, force);
    }

    /** 登录页返回后按登录状态回调。 */
    public static void handleResult() {
        LoginRequester requester = pending;
        // Cleared before calling back, so each requester is answered once. Later calls with
        // nothing pending do nothing.
        pending = null;
        if (requester == null) {
            return;
        }
        if (isLoggedIn()) {
            requester.onLoginSuccess();
        } else {
            // Failures always carry Activity.RESULT_CANCELED, which is 0.
            requester.onLoginFailed(Activity.RESULT_CANCELED);
        }
    }

    /** 登录成功后回到发起登录的一方。 */
    public static void navigateAfterLogin() {
        handleResult();
    }

    /** 最上面的页面（{@link com.dorbebex.club.ActivityManager} 记下的最后一个），没有时为 null。 */
    static Activity topActivity() {
        java.util.List<Activity> activities = com.dorbebex.club.ActivityManager.getActiviys();
        // Relies on getActiviys returning a list, never null, and treats its last entry as the top
        // page.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 帐号登录后用帐号给的凭据（cookie，即访问令牌）登录论坛：成功时把登录结果交给 listener（类型 1），失败按失败结束。
     */
    public static void loginWithAccount(Activity activity, final String cookie, final H5LoginListener listener) {
        ForumRequests.loginByAccessToken(activity, cookie, new JsonCallback<JSONObject>() {
            @Override
            public void onSuccess(HttpResponse<JSONObject> response) {
                JSONObject json = response.getData();
                // A missing result field reads as -1, so only an explicit result of 0 counts as
                // success. A null body fails too.
                if (json == null || json.optInt("result", -1) != 0) {
                    failLogin(listener);
                    return;
                }
                // The response is parsed again into LoginStateInfoByCode and also passed raw, with
                // the cookie as the access token.
                listener.onLoginSuccess(JsonUtils.fromJson(json.toString(), LoginStateInfoByCode.class), json, cookie, HonorLoginHelper.TYPE_FIRST);
            }

            @Override
            public void onError(HttpResponse<JSONObject> response) {
                super.onError(response);
                failLogin(listener);
            }
        });
    }

    /** 帐号登录后只有 uid 时用 uid 登录论坛：帐号服务的替身（SdkLoginManager）总给凭据，不走这里；按失败结束。 */
    public static void loginWithToken(Activity activity, String uid, H5LoginListener listener) {
        // Ignores activity and uid, so this path always ends in failure.
        failLogin(listener);
    }

    /** 登录后取用户资料（gethome）；取不到资料时以空资料继续，流程照常结束。 */
    public static void loginWithProfile(Activity activity, final LoginStateInfoByCode info, final ProfileListener<MineAndHisCenterBean> listener) {
        ConfigUtils.requestUserInfo(activity, new ConfigUtils.UserFetchCallback() {
            @Override
            public void onUserFetched(MineAndHisCenterBean bean) {
                listener.onProfileLoaded(info, bean);
            }

            @Override
            public void onUserFetchError(int code, String message) {
                // A fetch error still completes the flow, with a null profile, so listeners must
                // accept null. onProfileChanged is never called here.
                listener.onProfileLoaded(info, null);
            }
        });
    }

    static void failLogin(H5LoginListener listener) {
        // Reports failure with null state info and code RESULT_CANCELED, then finishes with
        // h5Login true. listener must not be null.
        listener.onLoginFailed(null, Activity.RESULT_CANCELED, "no account service");
        listener.onLoginFinished(true);
    }
}
