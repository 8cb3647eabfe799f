package com.dorbebex.club.module.forum.activity.plate_details;

import static com.dorbebex.club.module.forum.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ForumPlateDetailsActivityTest {

    @Test
    public void aPlateListsItsPostsUnderItsTabsAndOpensOne() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity screen = Robolectric.buildActivity(ForumPlateDetailsActivity.class,
                    ForumPlateDetailsActivity.createIntentWithContext(RuntimeEnvironment.getApplication(), 2, "Phones")).setup().get();
            View root = screen.getWindow().getDecorView();
            View post = await(root, "Battery tips");
            await(root, "Which charger do you use?");
            // The tabs show once the first page came; the newest-posts tab asks again and lists the same plate.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            screen.findViewById(R.id.tab3).performClick();
            post = await(root, "Battery tips");
            while (!post.isClickable()) {
                post = (View) post.getParent();
            }
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            post.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(BlogDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(502L, next.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
        } finally {
            server.stop();
        }
    }
}
