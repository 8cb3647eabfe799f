// Stand-in for the club's sign-in exchange (auth code to login state, profile after sign-in): no sign-in service here, so every call ends through its failure path.
package unnamed;

import android.app.Activity;

import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.login.LoginStateInfoByCode;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import org.json.JSONObject;

public class LoginApi {
    public static final int NOT_SIGNED_IN = 401;

    public interface LoginListener {
        void onLoginSuccess(LoginStateInfoByCode info, JSONObject json, String message, int code);

        void onLoginFailure(BaseStateInfo info, int code, String message);

        class Adapter implements LoginListener {
            @Override
            public void onLoginSuccess(LoginStateInfoByCode info, JSONObject json, String message, int code) {
            }

            @Override
            public void onLoginFailure(BaseStateInfo info, int code, String message) {
            }
        }
    }

    public interface UserInfoListener {
        void onUserInfoLoaded(LoginStateInfoByCode info, MineAndHisCenterBean profile);

        void onFinish();

        class Adapter implements UserInfoListener {
            @Override
            public void onUserInfoLoaded(LoginStateInfoByCode info, MineAndHisCenterBean profile) {
            }

            @Override
            public void onFinish() {
            }
        }
    }

    public static void loginByCode(Object tag, String authCode, LoginListener listener) {
        listener.onLoginFailure(null, NOT_SIGNED_IN, "no sign-in service");
    }

    /** No profile can be had: the flow ends without one. */
    public static void loadUserInfo(Activity activity, LoginStateInfoByCode info, UserInfoListener listener) {
        listener.onFinish();
    }

    public static void checkAccount(Activity activity, AccountChecker.Callback callback) {
        if (AccountChecker.isLoggedIn()) {
            callback.onLoggedIn();
        } else {
            callback.onError(NOT_SIGNED_IN, "no account is signed in");
        }
    }
}
