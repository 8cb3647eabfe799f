/*
 * Gates actions on a post through fragment.checkNetAndLoginState. check calls exactly one of the
 * callback's two hooks, and does nothing at all when the fragment or the callback is null.
 * openAccountPage opens the URL in WebActivity with the app name as its title, and skips a null
 * activity or an empty URL.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Checks that the user may act on a post (network up, logged in) before an edit, reply or delete
 * goes on, and opens the account page the server asks for.
 */
public class ModeSelectDialogsHelper {

    public static void check(BaseBlogDetailsFragment fragment, Callback callback, View anchor) {
        if (fragment == null || callback == null) {
            return;
        }
        if (fragment.checkNetAndLoginState()) {
            callback.onPassed();
        } else {
            callback.onCanceled();
        }
    }

    public static void openAccountPage(Activity activity, String url) {
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        WebActivity.start(activity, url, activity.getString(R.string.fans_app_name));
    }

    /**
     * Both hooks are empty by default, so subclasses override only the outcome they handle.
     */
    public static class Callback {
        public final BaseBlogDetailsFragment fragment;

        public Callback(BaseBlogDetailsFragment fragment) {
            this.fragment = fragment;
        }

        public void onPassed() {
        }

        public void onCanceled() {
        }
    }
}
