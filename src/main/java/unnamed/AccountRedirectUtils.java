/*
 * Entry points for opening the account page and for checking the login state before an action.
 * Every redirect variant ends in redirect, which hands the activity and address to
 * ModeSelectDialogsHelper. The two callback types let callers implement one method for a passed
 * check or a confirmed login.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Opens the account page that the server names (its result 10000 asks for it) and checks the
 * login state before an action goes on.
 */
public class AccountRedirectUtils {

    /**
     * The three methods below are aliases for this one, so any change of behaviour belongs here.
     */
    public static void redirect(Activity activity, String accountUrl) {
        ModeSelectDialogsHelper.openAccountPage(activity, accountUrl);
    }

    public static void openAccountUrl(Activity activity, String accountUrl) {
        redirect(activity, accountUrl);
    }

    public static void startRedirect(Activity activity, String accountUrl) {
        redirect(activity, accountUrl);
    }

    public static void open(Activity activity, String accountUrl) {
        redirect(activity, accountUrl);
    }

    public static void check(BaseBlogDetailsFragment fragment, Callback callback, View anchor) {
        // The work is done entirely by ModeSelectDialogsHelper.check, and the callback receives
        // its outcome.
        ModeSelectDialogsHelper.check(fragment, callback, anchor);
    }

    public static void checkLogin(Fragment fragment, LoginCallback callback, View anchor) {
        // With no fragment or no callback there is nobody to notify, so the check returns before
        // it runs.
        if (fragment == null || callback == null) {
            return;
        }
        // onLoggedIn is called only when checkNetworkAndLogin returns true; otherwise this method
        // does nothing more.
        if (ViewTextUtils.checkNetworkAndLogin(null, true)) {
            callback.onLoggedIn();
        }
    }

    /**
     * Adapts the helper's onPassed to onChecked, so a subclass implements only onChecked.
     */
    public abstract static class Callback extends ModeSelectDialogsHelper.Callback {

        public Callback(BaseBlogDetailsFragment fragment) {
            super(fragment);
        }

        public abstract void onChecked();

        @Override
        public void onPassed() {
            onChecked();
        }
    }

    /**
     * Holds the fragment that asked for the login check, so the callback can act on it.
     */
    public abstract static class LoginCallback {
        public final Fragment fragment;

        public LoginCallback(Fragment fragment) {
            this.fragment = fragment;
        }

        public abstract void onLoggedIn();
    }
}
