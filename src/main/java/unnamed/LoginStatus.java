/*
 * Keeps a volatile login flag and wraps LoginNavigator's login for screens that want a Listener
 * with start, cancel, failure and result steps.
 */
package unnamed;

import android.app.Activity;

/**
 * The login state the screens ask before acting for the user, and the login that a screen starts
 * when the server answers that the session is gone.
 */
public class LoginStatus {
    /**
     * Set true by every successful login started here, and nothing in this class sets it false.
     */
    public static volatile boolean status;

    public static void setStatus(boolean loggedIn) {
        status = loggedIn;
    }

    /**
     * Starts the login page and reports its outcome to the listener. With force false, a user who
     * is already logged in gets the result at once.
     */
    public static void login(Activity activity, boolean force, final Listener listener) {
        if (activity == null || activity.isFinishing()) {
            // A missing or finishing activity returns without any listener call. The activity is
            // not otherwise used, because LoginNavigator starts from its own top page.
            return;
        }
        // This shortcut skips onLoginStart and leaves status unchanged.
        if (!force && LoginNavigator.isLoggedIn()) {
            if (listener != null) {
                listener.onLoginResult(true);
            }
            return;
        }
        if (listener != null) {
            listener.onLoginStart();
        }
        LoginNavigator.login(new LoginRequester() {
            @Override
            public void onLoginSuccess() {
                setStatus(true);
                if (listener != null) {
                    listener.onLoginResult(true);
                }
            }

            @Override
            public void onLoginFailed(int code) {
                if (listener == null) {
                    return;
                }
                // LoginNavigator.handleResult reports Activity.RESULT_CANCELED, which is 0, so
                // failures through it land in onLoginCanceled. onLoginResult(false) always comes
                // last.
                if (code == 0) {
                    listener.onLoginCanceled();
                } else {
                    listener.onLoginFailed();
                }
                listener.onLoginResult(false);
            }
        });
    }

    public interface Listener {
        void onLoginStart();

        void onLoginFailed();

        void onLoginCanceled();

        void onLoginResult(boolean isSuccess);
    }
}
