/*
 * Robolectric tests of a theme post, tid 563, on BlogDetailsActivity's pager against a local
 * ForumServer. One test drags the theme's picture up the screen and expects the page's dialog to
 * open. The other clears the post's theme details, presses download, and checks that a theme file
 * saved earlier is still there. Each test builds its own activity, because the second must create
 * its file first. tearDown relies on every test having assigned controller. loadedPage finds the
 * page once its post data has arrived, and waitFor polls for that.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

import forumserver.ForumServer;
import unnamed.StoragePaths;

/** A theme post on its pager page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogDetailsThemePagerItemFragmentTest {
    private ForumServer server;
    private ActivityController<BlogDetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static BlogDetailsThemePagerItemFragment loadedPage(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // This is a depth-first search through the child fragment managers of fragments that
            // are not theme pages.
            BlogDetailsThemePagerItemFragment page = fragment instanceof BlogDetailsThemePagerItemFragment
                    ? (BlogDetailsThemePagerItemFragment) fragment : loadedPage(fragment.getChildFragmentManager().getFragments());
            // A page counts as loaded only once getBlogDetail is non-null. Until then the method
            // returns null and waitFor keeps polling.
            if (page != null && page.getBlogDetail() != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void draggingTheThemesPictureUpOpensItsComments() throws Exception {
        controller = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 563)).setup();
        // The one-element array lets the waitFor lambda keep the page it found.
        BlogDetailsThemePagerItemFragment[] page = new BlogDetailsThemePagerItemFragment[1];
        waitFor(() -> (page[0] = loadedPage(controller.get().getSupportFragmentManager().getFragments())) != null);
        View guide = page[0].getView().findViewById(R.id.btn_guide);
        // The guide button is clicked, and the test waits until it is no longer shown before the
        // drag is sent.
        guide.performClick();
        waitFor(() -> !guide.isShown());
        View picture = page[0].getView().findViewById(R.id.ziv);
        int[] at = new int[2];
        // getLocationInWindow gives window coordinates, which match events dispatched to the decor
        // view. x and y are the picture's centre.
        picture.getLocationInWindow(at);
        float x = at[0] + picture.getWidth() / 2f;
        float y = at[1] + picture.getHeight() / 2f;

        // A finger on the picture, drawn up the screen step by step, then lifted.
        View window = controller.get().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // There are 20 moves, each 30 px higher and 50 ms later. The finger ends 600 px up
            // after 1000 ms and is lifted at 1050 ms.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1050, MotionEvent.ACTION_UP, x, y - 600, 0));
        waitFor(() -> page[0].isDialogShowing());

        assertTrue(page[0].isDialogShowing());
    }

    @Test
    public void downloadOnAThemePostWithoutItsThemeKeepsTheThemesDownloadedBefore() throws Exception {
        // The file in the theme directory stands for a theme downloaded before. createNewFile
        // returns false if the file already exists, so the assertion also requires a fresh start.
        File earlier = new File(StoragePaths.getThemeDir(), "568_forest_green.hwt");
        assertTrue(earlier.createNewFile());
        // Post 563, Ocean blue theme, here without its theme's details.
        controller = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 563)).setup();
        BlogDetailsThemePagerItemFragment[] page = new BlogDetailsThemePagerItemFragment[1];
        waitFor(() -> (page[0] = loadedPage(controller.get().getSupportFragmentManager().getFragments())) != null);
        // The post's theme details are cleared only after the page has loaded, so the download
        // runs without them.
        page[0].getBlogDetail().setTheme_thread(null);
        // A phone's shared storage, which the user has let the app manage.
        ShadowEnvironment.addExternalDir("storage");

        page[0].getView().findViewById(R.id.btn_download).performClick();

        // The download must not have removed the earlier file.
        assertTrue(earlier.exists());
    }
}
