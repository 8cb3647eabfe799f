/*
 * Walks ConfigUtils' login gate through three cases with a recording StateListener: logged out and
 * refused, logged out and then logged in, and already logged in. LoginStorage, ConfigUtils and
 * ActivityManager are set up first, and a page is registered with ActivityManager before any call.
 * LoginNavigator.handleResult plays the login screen closing and gives the pending listener its
 * outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorbebex.club.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigUtilsTest {

    /**
     * Records each callback as a string in call order, so a single list comparison checks both
     * which callbacks ran and in what order.
     */
    private static class Recorder implements StateListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onComplete() {
            calls.add("complete");
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onVisibilityChanged(boolean loggedIn) {
            calls.add("loggedIn=" + loggedIn);
        }
    }

    @Test
    public void anActionNeedingLoginOpensTheLoginPageAndGoesOnAfterIt() {
        LoginStorage.initContext(RuntimeEnvironment.getApplication());
        // Starting logged out, whatever an earlier test left behind, makes handleLogin open the
        // login page.
        ConfigUtils.setLoggedIn(false);
        ActivityManager.init();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        ActivityManager.getManager().addActivity(page, null);

        Recorder refused = new Recorder();
        ConfigUtils.handleLogin(page, false, refused);
        Intent login = shadowOf(page).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginNavigator.LOGIN_ACTIVITY, login.getComponent().getClassName());
        // The login page closes without a login.
        LoginNavigator.handleResult();
        assertEquals(List.of("start", "pause", "loggedIn=false"), refused.calls);

        Recorder accepted = new Recorder();
        ConfigUtils.login(page, false, accepted);
        // Saving login info between the request and handleResult is what turns the outcome into
        // complete and loggedIn=true.
        ConfigUtils.saveLoginInfo("auth=1", "token", "refresh", 1001);
        LoginNavigator.handleResult();
        assertEquals(List.of("start", "complete", "loggedIn=true"), accepted.calls);

        // Once logged in, only a forced login opens the page again.
        shadowOf(page).getNextStartedActivity();
        Recorder already = new Recorder();
        ConfigUtils.checkAccount(page, false, already);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(List.of("start", "complete", "loggedIn=true"), already.calls);
    }
}
