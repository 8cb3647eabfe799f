/*
 * Provides the view-text helpers these tests share, and tests the photograph tab. texts gathers
 * the text of visible TextViews depth first; awaitText repeats that while running the main looper
 * until a wanted text shows or ten seconds pass, and returns the last list gathered so callers can
 * assert on it. close takes each controller down through pause, stop and destroy. The tests walk
 * the tab's pages against a local server, then praise a recommended row as a signed-in user and
 * draw frames.
 */
package com.dorbebex.club.module.photograph.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotographFragmentTest {

    public static void texts(View view, List<String> out) {
        // A hidden view's whole subtree is skipped, so texts on other pager pages and gone rows
        // never enter the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and texts are added in depth-first order, so list positions
        // follow the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Unlike await, this never fails on timeout: it returns the last texts seen and leaves the
     * check to the caller.
     */
    public static List<String> awaitText(View root, String wanted) throws InterruptedException {
        List<String> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Cleared before each pass, so the returned list holds exactly the last pass's texts.
            seen.clear();
            texts(root, seen);
            if (seen.contains(wanted)) {
                break;
            }
            Thread.sleep(20);
        }
        return seen;
    }

    /** Closes the screens a test opened, so that none stays in the app's task list. */
    public static void close(List<ActivityController<?>> screens) {
        for (ActivityController<?> screen : screens) {
            // Each screen is paused, then stopped, then destroyed, the order the platform uses to
            // close an activity.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void photographTabShowsThePhotoPlatesPostsAndEventsOnItsPages() throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        List<ActivityController<?>> screens = new ArrayList<>();
        try {
            // Built with no intent, so the main screen opens on its default tab; the photograph
            // tab is then clicked.
            ActivityController<HwFansActivity> screen = Robolectric.buildActivity(HwFansActivity.class).setup();
            screens.add(screen);
            HwFansActivity main = screen.get();
            main.findViewById(R.id.tab_photograph).performClick();
            PhotographFragment photo = (PhotographFragment) main.getTabFragment(HwFansActivity.TAB_PHOTOGRAPH);

            List<String> seen = awaitText(photo.getView(), "Sunset over the bay");
            // The five page titles of the tab must all be on screen along with the first page's
            // post.
            assertTrue(seen.containsAll(Arrays.asList("推荐", "发现", "专题", "摄影师", "学院")));
            assertTrue(seen.contains("Sunset over the bay"));
            assertTrue(seen.contains("PhotoFan"));

            // 专题, tapped from 推荐: the page told it is shown loads the photo plate's events.
            ((TabLayout) photo.getView().findViewById(R.id.photograph_tabs)).getTabAt(2).view.performClick();
            // Runs the tab click's queued work before the third page is read.
            shadowOf(Looper.getMainLooper()).idle();
            // adapter.getItem(2) is the page behind the third tab.
            seen = awaitText(photo.adapter.getItem(2).getView(), "Snapshot week: golden hour");
            assertTrue(seen.toString(), seen.contains("Snapshot week: golden hour"));
            assertTrue(seen.toString(), seen.contains("进行中..."));
            // The activity counts its works, the photo posts of its type.
            assertTrue(seen.toString(), seen.contains("1篇作品，9阅读"));

            // 摄影师: a row a photographer, with his count of photo posts (Abroad's two, once).
            photo.viewPager.setCurrentItem(3, false);
            // Waits for the photographer's count line on the fourth page.
            seen = awaitText(photo.adapter.getItem(3).getView(), "2作品 · 0精华");
            assertTrue(seen.toString(), seen.contains("2作品 · 0精华"));
            // A first index equal to the last index means the name is not listed twice.
            assertTrue(seen.toString(), seen.indexOf("Abroad") == seen.lastIndexOf("Abroad"));
            photo.viewPager.setCurrentItem(4, false);
            // The fifth page must list the same post under its plate.
            assertTrue(awaitText(photo.adapter.getItem(4).getView(), "Photography").contains("Sunset over the bay"));
        } finally {
            close(screens);
            server.stop();
        }
    }
    @Test
    public void praiseOnARecommendedRowCountsAndItsHeartFliesOutAsFramesDraw() throws Exception {
        // MineTab opens the main screen signed in as 1001.
        com.dorbebex.club.module.mine.MineTab tab = new com.dorbebex.club.module.mine.MineTab().signIn("1001");
        try {
            tab.main.findViewById(R.id.tab_photograph).performClick();
            View page = tab.main.getTabFragment(HwFansActivity.TAB_PHOTOGRAPH).getView();
            awaitText(page, "赞");
            View praise = com.dorbebex.club.module.mine.MineTab.findText(page, "赞");
            // Climbs from the label to its first clickable ancestor; unlike tap, this does not
            // stop at the root.
            while (!praise.isClickable()) {
                praise = (View) praise.getParent();
            }
            praise.performClick();
            // The server's answer comes on its own thread: the count replaces 赞 when it is in.
            com.dorbebex.club.module.mine.MineTab.waitFor(() -> com.dorbebex.club.module.mine.MineTab.findText(page, "赞") == null);
            // Frames drawn as a phone's screen does, past the heart's 300 ms flight.
            View root = tab.main.getWindow().getDecorView();
            // The bitmap matches the decor view's laid-out size, so the whole screen can be drawn
            // into it.
            android.graphics.Canvas canvas = new android.graphics.Canvas(
                    android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
            // Sixty frames of 16 ms move the clock 960 ms, well past the 300 ms flight.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                root.draw(canvas);
            }
            // Drawing frames must not bring the label back once the count has replaced it.
            assertTrue(com.dorbebex.club.module.mine.MineTab.findText(page, "赞") == null);
        } finally {
            tab.close();
        }
    }
}
