package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogDetailsActivityTest {

    @Test
    public void readingAPostLoadsItFromTheServer() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity screen = Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 501)).setup().get();
            View root = screen.getWindow().getDecorView();
            // The intent names no plate: the page shows the post's plate from the server's answer.
            await(root, "News");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPostShowsItsFloorsAndTheirReplies() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity screen = Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 501)).setup().get();
            View root = screen.getWindow().getDecorView();
            await(root, "Welcome, everyone. Read the rules first.");
            await(root, "Glad to be here!");
            // The second floor's one reply, by its author.
            await(root, "PhotoFan : ");
            // The floors carry the data's dates (December 2025), not 1970's.
            await(root, "2025-12-0");
        } finally {
            server.stop();
        }
    }
}
