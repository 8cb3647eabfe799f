/*
 * Builds the shared fixture for the mine-tab tests: it starts the forum server, sets up the main
 * activity through Robolectric, switches it to the mine tab and waits until the tab's list has
 * rendered. A test may then call signIn, drive the tab with tapEntry, and pass the started intent
 * to follow, which builds the next activity. waitFor and findText are the polling and lookup
 * helpers that every test file uses. The server, controller, activity and tab view are public so
 * tests can reach them directly. close must run after each test: it signs the account out, clears
 * local account data and stops the server.
 */
package com.dorbebex.club.module.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.utils.FansCloudAccountUtils;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import forumserver.ForumServer;
import unnamed.UserSession;

/** Test set-up: the forum server's stand-in and the main screen on its mine tab, signed in or not. */
public final class MineTab {
    public final ForumServer server;
    public final ActivityController<HwFansActivity> controller;
    public final HwFansActivity main;
    /**
     * Root view of the mine tab's fragment, taken once after the switch; tests find views under it
     * by id or by text.
     */
    public final View mine;

    public MineTab() throws Exception {
        // The server is started before the activity, so it is already up when setup runs.
        server = ForumServer.start();
        controller = Robolectric.buildActivity(HwFansActivity.class).setup();
        main = controller.get();
        main.switchToTab(HwFansActivity.TAB_MINE);
        mine = main.getTabFragment(HwFansActivity.TAB_MINE).getView();
        // Construction returns only once a visible text containing the history entry's label
        // exists under the tab. The loop below then takes every queued started activity and
        // discards it, so that a later follow or getNextStartedActivity sees only what the test
        // itself starts.
        waitFor(() -> findText(mine, "浏览记录") != null);
        // The main screen's own start-up screens (the save-net question...) are not the tests'.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    /** The account service holds the user; the app logs in to the forum the way its pages ask for it. */
    public MineTab signIn(String uid) throws Exception {
        // The uid is used for both token values. The method waits until UserSession reports a
        // login and the user header is visible, so the caller gets a tab already redrawn for the
        // user. It returns this so it can be chained after the constructor.
        CloudAccountManager.signIn(new CloudAccount(uid, "hnid-token-" + uid, "hnid-token-" + uid));
        FansLoginUtils.loginAccount();
        waitFor(() -> UserSession.isLogin() && mine.findViewById(R.id.user_header).getVisibility() == View.VISIBLE);
        return this;
    }

    public void close() {
        // Order: the account service is signed out first, then the locally kept account data is
        // cleared, then the server is stopped, so the next test starts signed out.
        CloudAccountManager.signOut();
        FansCloudAccountUtils.getInstance().clearLocalData();
        server.stop();
    }

    /** Taps the mine tab's list entry that shows the text. */
    public void tapEntry(String text) {
        // Climbs from the matching text to the view whose parent is the RecyclerView, which is the
        // list row, and clicks the row rather than the inner text. If no visible text matches,
        // item is null and getParent throws a NullPointerException.
        View item = findText(mine, text);
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** Starts the screen that the last tap asked for. */
    public <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // The looper is idled first so the handler of the last click has run and started its
        // intent. getNextStartedActivity removes that intent from the queue, so each follow
        // consumes one start. setup runs the new activity through its lifecycle with the same
        // intent, and the second idle runs work it posted while being created.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        assertTrue(next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 10000 ms of wall time. Each round advances the Robolectric main looper
        // by 100 ms of simulated time, then sleeps 10 ms of real time so that other threads can
        // post their results. The final assert evaluates the condition again, so a condition that
        // becomes true at the deadline still passes.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static TextView findText(View view, String text) {
        // The search is depth-first and returns the first match in child order. A view that is
        // INVISIBLE or GONE is skipped together with its whole subtree. Matching is by substring:
        // "The club rules were updated" also matches "The club rules were updated today.".
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView findText(Activity activity, String text) {
        // Searches the whole window from the decor view down, not only the content area.
        return findText(activity.getWindow().getDecorView(), text);
    }
}
