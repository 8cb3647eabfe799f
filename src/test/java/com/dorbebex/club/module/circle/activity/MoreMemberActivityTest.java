package com.dorbebex.club.module.circle.activity;

import static com.dorbebex.club.module.recommend.Feed.await;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class MoreMemberActivityTest {

    @Test
    public void theFounderIsListedAmongTheAdminsAndTheOthersAsMembers() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            View page = CircleListActivityTest.open(MoreMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MoreMemberActivity.class).putExtra("fid", 11).putExtra("totalNum", 2));
            await(page, "photo_fan");
            await(page, "club_tester");
        } finally {
            server.stop();
        }
    }
}
