package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorbebex.club.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;

/** The kinds of post page that BlogDetailsActivity chooses from the post's data (forum-data.json's tids 561 to 565). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogDetailsActivityKindsTest {
    private ForumServer server;
    private ActivityController<BlogDetailsActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = ForumServer.start();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private View open(long tid) {
        controller = Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), tid)).setup();
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void aSnapshotActivityShowsItsPostAndTheSnapshots() throws Exception {
        View root = open(561);
        await(root, "Post your golden-hour shots this week.");
        await(root, "Sunset over the bay");
    }

    @Test
    public void aSnapshotPostOpensInTheSnapshotPager() throws Exception {
        View root = open(562);
        // The picture index and the subject under the pictures.
        await(root, "1/1  Harbour lights");
    }

    @Test
    public void aThemePostShowsItsFileAndTheReplyToDownload() throws Exception {
        View root = open(563);
        await(root, "Ocean blue theme");
        await(root, "2 MB   HWT theme   42 downloads");
        await(root, "Reply to download the theme");
    }

    @Test
    public void aCheckedVideoOpensInTheVideoPager() throws Exception {
        View root = open(564);
        await(root, "Night mode in ten seconds");
        assertTrue(root.findViewById(R.id.v_video).isShown());
    }

    @Test
    public void aVideoNotYetCheckedShowsItsStatus() throws Exception {
        View root = open(565);
        await(root, "This video is being checked.");
    }
}
