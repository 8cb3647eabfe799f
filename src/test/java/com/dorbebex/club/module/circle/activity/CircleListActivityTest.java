/*
 * Drives the circle list end to end under Robolectric against a local ForumServer. Each flow test
 * starts the server, may sign in, taps through ForumPlatesAllActivity to the Phone circles entry,
 * and builds CircleListActivity from the intent that tap started. It then checks rows, join
 * buttons, server data, toasts or progress views. Every flow test stops the server in finally, and
 * the ones that sign in also sign out there, so the next test starts signed out. The last test
 * calls parseCircleList directly, without a server.
 */
package com.dorbebex.club.module.circle.activity;

import static com.dorbebex.club.module.recommend.Feed.await;
import static com.dorbebex.club.module.recommend.Feed.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.club.R;
import com.dorbebex.club.module.circle.bean.SubCircleInfo;
import com.dorbebex.club.module.circle.fragment.CircleItemFragment;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.ForumPlatesAllActivity;
import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.dorbebex.club.module.mine.utils.FansCloudAccountUtils;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import forumserver.ForumServer;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CircleListActivityTest {

    /** Signs in as the stand-in's account uid, as the account helper does. */
    static void signIn(String uid) throws InterruptedException {
        // The same derived string is passed as both tokens; for example, uid 1003 gives
        // hnid-token-1003 twice.
        CloudAccountManager.signIn(new CloudAccount(uid, "hnid-token-" + uid, "hnid-token-" + uid));
        FansLoginUtils.loginAccount();
        // Polls for up to 2000 passes of 5 ms, about ten seconds, until the session reports a
        // login, idling the main looper each pass so the login callbacks run. On timeout it
        // returns without an error, so a later step is what fails.
        for (int i = 0; i < 2000 && !UserSession.isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Clears both the account manager's sign-in and the fan account's local data; the tests call
     * this in finally.
     */
    static void signOut() {
        CloudAccountManager.signOut();
        FansCloudAccountUtils.getInstance().clearLocalData();
    }

    /** Opens the forum's plates and taps the model circles' entry, Phone circles. */
    static ForumPlatesAllActivity tapPhoneCircles() throws Exception {
        ForumPlatesAllActivity plates = Robolectric.buildActivity(ForumPlatesAllActivity.class, ForumPlatesAllActivity.getStartIntent()).setup().get();
        tap(plates.getWindow().getDecorView(), plates.getString(R.string.plate_group_circle));
        await(plates.getWindow().getDecorView(), "Phone circles");
        // Moves the shadow clock one second between the group tap and the entry tap, so the two
        // taps are at least a second apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tap(plates.getWindow().getDecorView(), "Phone circles");
        // The plates activity is returned so the caller can read the intent the entry tap started
        // through shadowOf(plates).getNextStartedActivity().
        return plates;
    }

    /**
     * Builds and sets up the screen from the intent, then measures and lays out its decor view at
     * exactly 1080 by 1920 pixels, so its views have sizes and positions before the caller looks
     * them up by text.
     */
    static View open(Class<? extends android.app.Activity> screen, Intent intent) {
        View page = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        return page;
    }

    @Test
    public void aTabListsItsCirclesAndOneIsJoined() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            signIn("1003");
            // The forum's plates list the model circles; one opens its circle list.
            ForumPlatesAllActivity plates = tapPhoneCircles();
            // This is the circle list intent started by the Phone circles tap.
            Intent intent = shadowOf(plates).getNextStartedActivity();
            View page = open(CircleListActivity.class, intent);
            await(page, "Camera phones");
            // 1003 has asked to join the checked circle and not the other one.
            View row = (View) await(page, "Battery savers").getParent().getParent();
            TextView join = row.findViewById(R.id.join_tv);
            assertEquals(page.getContext().getString(R.string.fans_circle_join), join.getText().toString());
            View applied = (View) await(page, "Night shooters").getParent().getParent();
            assertEquals(page.getContext().getString(R.string.circle_status_applyed),
                    ((TextView) applied.findViewById(R.id.join_tv)).getText().toString());
            // The click must turn the label to joined. After that, the second entry of the server
            // dump's circles array must list 1003 among its members, so the join is checked in the
            // server's stored data as well as on screen.
            join.performClick();
            await(page, page.getContext().getString(R.string.fans_circle_joined));
            JsonObject circle = JsonParser.parseString(server.getData().dump()).getAsJsonObject().getAsJsonArray("circles").get(1).getAsJsonObject();
            assertTrue(circle.getAsJsonArray("members").toString().contains("1003"));
        } finally {
            signOut();
            server.stop();
        }
    }

    @Test
    public void aTabWhoseViewIsMadeAgainStillShowsAJoin() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            signIn("1003");
            ForumPlatesAllActivity plates = tapPhoneCircles();
            // Built here rather than through open, because the test needs the activity itself to
            // reach its fragment manager.
            CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class, shadowOf(plates).getNextStartedActivity()).setup().get();
            View page = circles.getWindow().getDecorView();
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            await(page, "Battery savers");
            // The pager lets go of a tab's view out of its reach and makes it again on the way back.
            FragmentManager fragments = circles.getSupportFragmentManager();
            Fragment tab = fragments.getFragments().stream().filter(f -> f instanceof CircleItemFragment).findFirst().get();
            // commitNow runs each transaction at once, so the tab's view is torn down and created
            // again before the next line.
            fragments.beginTransaction().detach(tab).commitNow();
            fragments.beginTransaction().attach(tab).commitNow();
            // Waits until the recreated tab hides its progress view, so the row found next belongs
            // to the new view rather than the old one.
            PetalShopGiftActivityTest.await(() -> page.findViewById(R.id.rl_progress).getVisibility() == View.GONE);
            View row = (View) await(page, "Battery savers").getParent().getParent();
            row.findViewById(R.id.join_tv).performClick();
            await(page, page.getContext().getString(R.string.fans_circle_joined));
        } finally {
            signOut();
            server.stop();
        }
    }

    @Test
    public void aCircleListsItsPostsAndItsPostNamesTheCircle() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            // Runs without signing in; only browsing is checked.
            ForumPlatesAllActivity plates = tapPhoneCircles();
            CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class, shadowOf(plates).getNextStartedActivity()).setup().get();
            View page = circles.getWindow().getDecorView();
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            // A circle opens as a plate with its own posts; its post's page is titled with the circle.
            tap(page, "Battery savers");
            Intent intent = shadowOf(circles).getNextStartedActivity();
            // Battery savers must open plate 12; the default of 0 makes a missing extra fail the
            // check.
            assertEquals(12L, intent.getLongExtra(ForumPlateDetailsActivity.KEY_PLATE_ID, 0));
            ForumPlateDetailsActivity circle = Robolectric.buildActivity(ForumPlateDetailsActivity.class, intent).setup().get();
            // As on the plates screen, the clock is moved a second before the next tap.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            tap(circle.getWindow().getDecorView(), "Charge to 80 percent");
            intent = shadowOf(circle).getNextStartedActivity();
            // The tapped post must open as tid 581.
            assertEquals(581L, intent.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
            ActivityController<BlogDetailsActivity> details = Robolectric.buildActivity(BlogDetailsActivity.class, intent).setup();
            View post = details.get().getWindow().getDecorView();
            await(post, "Stopping at 80 percent keeps the battery young.");
            // Besides its text, the post page must show the name of the circle it belongs to.
            assertNotNull(await(post, "Battery savers"));
            // The details activity is torn down inside the try block, before the server stops.
            details.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefusedListEndsItsProgressAndSaysSo() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            ForumPlatesAllActivity plates = tapPhoneCircles();
            Intent intent = shadowOf(plates).getNextStartedActivity();
            // The server answers the tab's list with a result code other than success.
            server.refuseNext("moregroup", "No circles now");
            View page = open(CircleListActivity.class, intent);
            PetalShopGiftActivityTest.await(() -> page.findViewById(R.id.rl_progress).getVisibility() == View.GONE);
            // The toast uses a custom view, so its text is read from that view's message TextView.
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.leaf.log.R.id.message);
            assertEquals("No circles now", toast.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTabOpenedWithoutNetworkEndsItsProgress() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            ForumPlatesAllActivity plates = tapPhoneCircles();
            Intent intent = shadowOf(plates).getNextStartedActivity();
            // The network goes away before the circle list opens its tab.
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network info, the tab must not load. Right after setup, with no
            // waiting, the progress view is already gone and the list is visible.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            View page = open(CircleListActivity.class, intent);
            assertEquals(View.GONE, page.findViewById(R.id.rl_progress).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.circle_listview).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aJoinAnsweredAfterARefreshMarksItsOwnCircle() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            signIn("1003");
            ForumPlatesAllActivity plates = tapPhoneCircles();
            CircleListActivity circles = Robolectric.buildActivity(CircleListActivity.class, shadowOf(plates).getNextStartedActivity()).setup().get();
            View page = circles.getWindow().getDecorView();
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            // This row is kept from the first list. The later join is tapped on this old row, and
            // it must still mark Battery savers even though the refreshed list has shifted the
            // rows.
            View row = (View) await(page, "Battery savers").getParent().getParent();
            // The server now lists the tab without Night shooters, the row above Battery savers.
            signOut();
            // The server must be stopped before a new one can start from the changed data.
            server.stop();
            // The path is relative, so the data file is read from the working directory of the
            // test run.
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs/forumserver/forum-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonArray("circles").remove(0);
            File file = File.createTempFile("forum-data", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            // The data property is set only around the start call and cleared in finally, so no
            // later ForumServer.start in the same run picks up the temp file.
            System.setProperty(ForumServer.DATA_PROPERTY, file.getPath());
            try {
                server = ForumServer.start();
            } finally {
                System.clearProperty(ForumServer.DATA_PROPERTY);
            }
            // Signs in again, because signOut above cleared the session.
            signIn("1003");
            // A refresh is answered, and while its list waits to be shown the user taps join.
            Fragment tab = circles.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CircleItemFragment).findFirst().get();
            // Reloads the first CircleItemFragment with its own circle type, the same way a
            // refresh would.
            CircleItemFragment.reloadCircleList((CircleItemFragment) tab, CircleItemFragment.getCircleType((CircleItemFragment) tab));
            // Waits, without idling, until the main looper has a task queued, which is the
            // refresh's answer waiting to be shown. It gives up after about ten seconds. Because
            // of this, the join click below happens before the new list is applied.
            for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(5);
            }
            // After the click, the Battery savers row is looked up again in the current view, and
            // its label must eventually read joined.
            row.findViewById(R.id.join_tv).performClick();
            View joined = (View) await(page, "Battery savers").getParent().getParent();
            PetalShopGiftActivityTest.await(() -> page.getContext().getString(R.string.fans_circle_joined)
                    .equals(((TextView) joined.findViewById(R.id.join_tv)).getText().toString()));
        } finally {
            signOut();
            server.stop();
        }
    }

    @Test
    public void aJoinFailingAfterTheListIsClosedSaysSo() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            signIn("1003");
            ForumPlatesAllActivity plates = tapPhoneCircles();
            ActivityController<CircleListActivity> circles = Robolectric.buildActivity(CircleListActivity.class, shadowOf(plates).getNextStartedActivity()).setup();
            View page = circles.get().getWindow().getDecorView();
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            View row = (View) await(page, "Battery savers").getParent().getParent();
            // The user taps join and leaves the list before the server answers with an error.
            server.failNextWith(500);
            // Clears the toast record so that only a toast shown after the click can satisfy the
            // wait.
            ShadowToast.reset();
            row.findViewById(R.id.join_tv).performClick();
            // The activity is destroyed right after the click, before the failed answer arrives;
            // the error toast must still be shown.
            circles.pause().stop().destroy();
            // The text is fetched from the page's context before the activity's lifecycle has
            // ended, and the wait's lambda uses that captured string.
            String tip = page.getContext().getString(R.string.load_photolist_error);
            PetalShopGiftActivityTest.await(() -> ShadowToast.getLatestToast() != null && tip.equals(((TextView) ShadowToast.getLatestToast()
                    .getView().findViewById(com.leaf.log.R.id.message)).getText().toString()));
        } finally {
            signOut();
            server.stop();
        }
    }

    @Test
    public void theTabListSkipsWhatIsNoCircleAndIsNullWhenEmptyOrUnreadable() {
        // Of three items, the bare number 1 is dropped, the item without a fid is kept with fid 0,
        // and the item with fid 21 is kept, so two remain.
        List<SubCircleInfo> tabs = CircleListActivity.parseCircleList("[1, {\"name\": \"Camera phones\"}, {\"fid\": 21, \"name\": \"Old phones\"}]");
        assertEquals(2, tabs.size());
        assertEquals(0, tabs.get(0).getFid());
        assertEquals("Old phones", tabs.get(1).getName());
        // An empty array and text that is not valid JSON both give null, not an empty list.
        assertNull(CircleListActivity.parseCircleList("[]"));
        assertNull(CircleListActivity.parseCircleList("{"));
    }
}
