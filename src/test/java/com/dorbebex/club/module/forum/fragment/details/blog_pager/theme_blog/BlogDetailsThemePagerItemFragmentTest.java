package com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertTrue;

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
            BlogDetailsThemePagerItemFragment page = fragment instanceof BlogDetailsThemePagerItemFragment
                    ? (BlogDetailsThemePagerItemFragment) fragment : loadedPage(fragment.getChildFragmentManager().getFragments());
            if (page != null && page.getBlogDetail() != null) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void downloadOnAThemePostWithoutItsThemeKeepsTheThemesDownloadedBefore() throws Exception {
        File earlier = new File(StoragePaths.getThemeDir(), "568_forest_green.hwt");
        assertTrue(earlier.createNewFile());
        // Post 563, Ocean blue theme, here without its theme's details.
        controller = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 563)).setup();
        BlogDetailsThemePagerItemFragment[] page = new BlogDetailsThemePagerItemFragment[1];
        waitFor(() -> (page[0] = loadedPage(controller.get().getSupportFragmentManager().getFragments())) != null);
        page[0].getBlogDetail().setTheme_thread(null);
        // A phone's shared storage, which the user has let the app manage.
        ShadowEnvironment.addExternalDir("storage");

        page[0].getView().findViewById(R.id.btn_download).performClick();

        assertTrue(earlier.exists());
    }
}
