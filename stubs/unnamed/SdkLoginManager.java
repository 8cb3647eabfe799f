// Stand-in for the account SDK's sign-in: it answers from the account the service holds (CloudAccountManager). With one, an attempt hands the app that account's uid and its credential for the forum (the access token, as LoginInfo's cookie); with none, it reports "not signed in" and ends.
package unnamed;

import android.app.Activity;

import com.dorbebex.honorid.core.helper.handler.ErrorStatus;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

public class SdkLoginManager {
    private static boolean loginInProgress;

    public interface LoginStateListener {
        void onLoginStateChanged(boolean processing);

        void onH5StateChanged(boolean b);

        void onLoginStateUpdated(boolean per);

        void onCodeChanged(int newCode);

        void onStartLogin();

        void onStartSync();

        void onStartRetry();

        void onStartLoading();

        void onLoginDone();
    }

    public interface LoginResultListener {
        void onLoginResult(LoginInfo info);

        void onH5LoginResult(LoginInfo info);

        void onLoginResultRetry(LoginInfo info);

        void onError(ErrorStatus error, int errorCode);

        void onH5Error(ErrorStatus error, int errorCode);

        void onAccountError(ErrorStatus error, int errorCode);
    }

    public interface LoginCancelListener {
        void onStop();
    }

    public static boolean isLoggedIn() {
        return CloudAccountManager.current() != null;
    }

    public static boolean isLoginInProgress() {
        return loginInProgress;
    }

    public static <L extends LoginStateListener & LoginResultListener> void startLogin(L listener) {
        signIn(listener);
    }

    public static <L extends LoginStateListener & LoginResultListener> void loginWithFlag(boolean signedIn, L listener) {
        signIn(listener);
    }

    public static <L extends LoginStateListener & LoginResultListener> void loginWithType(Activity activity, String type, L listener) {
        signIn(listener);
    }

    public static void finishLogin() {
        loginInProgress = false;
    }

    public static void signOutActivity(Activity activity) {
        loginInProgress = false;
    }

    /**
     * The attempt starts; with an account held it hands over the account's result (the app's flow
     * goes on to the forum's login and ends it), else it fails with "not signed in" (31) and ends.
     */
    private static <L extends LoginStateListener & LoginResultListener> void signIn(L listener) {
        loginInProgress = true;
        listener.onStartLogin();
        CloudAccount held = CloudAccountManager.current();
        if (held != null) {
            listener.onLoginResult(new LoginInfo(held.getAccountInfo().getString("userId"), held.getAccessToken()));
            return;
        }
        listener.onError(new ErrorStatus(ErrorStatus.ERROR_CODE_31, "no account is signed in"), ErrorStatus.ERROR_CODE_31);
        listener.onLoginDone();
    }
}
