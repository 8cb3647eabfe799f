package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * 登录入口：从当前最上面的页面打开登录页（请求码 8888），页面的 onActivityResult 收到结果后调用
 * {@link #handleResult()}，按登录状态回调发起登录的 {@link LoginRequester}。
 */
public class LoginNavigator {

    public static final int REQUEST_CODE_LOGIN = 8888;
    static final String LOGIN_ACTIVITY = "com.dorbebex.club.module.mine.activity.MineLoginWebActivity";

    private static LoginRequester pending;

    /** 登录过程中拿到用户资料。 */
    public interface ProfileListener {
    }

    /** H5 页面登录的结果。 */
    public interface H5LoginListener {
    }

    public static boolean isLoggedIn() {
        return LoginStorage.isLoggedIn();
    }

    public static void login(LoginRequester requester) {
        pending = requester;
        Activity top = topActivity();
        if (top == null || top.isFinishing()) {
            handleResult();
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(top, LOGIN_ACTIVITY);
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
        pending = null;
        if (requester == null) {
            return;
        }
        if (isLoggedIn()) {
            requester.onLoginSuccess();
        } else {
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
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
