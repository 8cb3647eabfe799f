/*
 * Builds a shared fixture for the recommend tests: a local forum server, an optional signed-in
 * user, and the main screen opened on its recommend tab. It also offers static helpers that find,
 * tap and follow views by the text they show. The constructor must run before any helper that
 * needs main or first, and close must run in each test's finally, since close signs out and stops
 * the server. await and tap drive the main looper a little at a time because the server answers on
 * other threads. follow turns the last started intent into a running screen, which is how taps are
 * chained across screens.
 */
package com.dorbebex.club.module.recommend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.module.mine.utils.FansCloudAccountUtils;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.recommend.fragment.FirstFragment;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;
import unnamed.UserSession;

/** Test set-up of the feed part: the server's stand-in and the main screen on its recommend tab. */
public final class Feed {
    public final ForumServer server;
    public final HwFansActivity main;
    public final FirstFragment first;

    /**
     * A null uid skips signing in and leaves the session signed out.
     */
    public Feed(String uid) throws Exception {
        server = ForumServer.start();
        if (uid != null) {
            // The account's tokens are built from the uid; the app is then logged in from that
            // account.
            CloudAccountManager.signIn(new CloudAccount(uid, "hnid-token-" + uid, "hnid-token-" + uid));
            FansLoginUtils.loginAccount();
            // Waits up to 1000 rounds, about 10 s of looper time, for the session to report a
            // login, then goes on either way.
            for (int i = 0; i < 1000 && !UserSession.isLogin(); i++) {
                idle();
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwFansActivity.class)
                .putExtra(HwFansActivity.EXTRA_TAB_INDEX, HwFansActivity.TAB_RECOMMEND);
        main = Robolectric.buildActivity(HwFansActivity.class, intent).setup().get();
        first = (FirstFragment) main.getTabFragment(HwFansActivity.TAB_RECOMMEND);
        // The recommend tab counts as ready once the Welfare channel tab is laid out and shown.
        await(first.getView(), "Welfare");
        // The main screen's own start-up screens (the save-net question...) are not the tests'.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    public void close() {
        // Undoes the constructor's sign-in and clears the local account data before stopping the
        // server.
        CloudAccountManager.signOut();
        FansCloudAccountUtils.getInstance().clearLocalData();
        server.stop();
    }

    static void idle() throws InterruptedException {
        // Time moves on too, so scrolls and animations end.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        // The short real sleep gives the server's threads time to post their answers back to the
        // main looper.
        Thread.sleep(5);
    }

    static void texts(View view, List<TextView> out) {
        // Only views that are shown and have a height count, so views not yet laid out, or
        // collapsed to zero height, are passed over.
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until a laid-out view showing the text is on screen (the server answers on other threads). */
    public static TextView await(View root, String text) throws InterruptedException {
        // Holds the texts of the last round only, so a failure reports what was on screen at the
        // end.
        List<String> shown = new ArrayList<>();
        // 2000 rounds at 10 ms of looper time each give about 20 s of looper time and at least 10
        // s of real time.
        for (int i = 0; i < 2000; i++) {
            idle();
            List<TextView> views = new ArrayList<>();
            texts(root, views);
            shown.clear();
            for (TextView view : views) {
                // The text is trimmed and then must match exactly, so a longer label that contains
                // the text does not count.
                if (view.getText().toString().trim().equals(text)) {
                    return view;
                }
                shown.add(view.getText().toString());
            }
        }
        throw new AssertionError("no view shows " + text + " among " + shown);
    }

    /** Taps what shows the text, as a finger does: its row in a list or the view that takes the click. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = await(root, text);
        // Climbs from the text view to the first ancestor with a click listener, or to a row whose
        // parent is a list. A row is clicked through its list, so the item listener fires as it
        // does for a finger.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // One idle lets the work that the click posted run before the caller looks for its result.
        idle();
    }

    /** Waits for the list's first row and taps it. */
    public static void tapFirstRow(AdapterView<?> list) throws InterruptedException {
        // Waits up to 2000 rounds for the list to lay out a row; the click then goes to position 0
        // with that row's item id.
        for (int i = 0; i < 2000 && list.getChildCount() == 0; i++) {
            idle();
        }
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        idle();
    }

    /** Taps the channel's tab and gives back the view of its page. */
    public View channel(String name, Class<?> page) throws InterruptedException {
        tap(first.tabLayout, name);
        // The pager scrolls to the page frame by frame, as the screen draws.
        for (int i = 0; i < 100; i++) {
            idle();
            first.viewPager.computeScroll();
        }
        // The first child fragment of the given type that has a view is taken; fragments whose
        // view is not yet created are skipped.
        for (androidx.fragment.app.Fragment fragment : first.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Taps an entry of the welfare channel and opens the screen it starts. */
    public Activity welfare(String entry) throws Exception {
        tap(channel("Welfare", com.dorbebex.club.module.recommend.fuli.activity.FuliFragment.class), entry);
        // The entry's screen is started from the main screen, which hosts the welfare page, so
        // that is where its intent is read.
        return follow(main);
    }

    /** Opens the screen that the last tap started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) throws Exception {
        idle();
        // This takes the intent off the queue, so calling follow twice for one tap fails on the
        // second call.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        // The class comes from the intent's component by name; because the cast is unchecked, the
        // caller's type must match the screen that was started.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
