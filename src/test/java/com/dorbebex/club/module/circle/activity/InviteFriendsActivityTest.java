/*
 * Signs in as member 1001 and opens InviteFriendsActivity for circle fid 12, where the candidate
 * photo_fan must be listed. After the invite tap, the button must show the invited status. The
 * second circle in the server's dumped data must then hold 1002 among its pending entries. It uses
 * CircleListActivityTest's helpers, and signOut runs in finally before the server stops.
 */
package com.dorbebex.club.module.circle.activity;

import static com.dorbebex.club.module.recommend.Feed.await;
import static com.dorbebex.club.module.recommend.Feed.tap;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorbebex.club.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @Test
    public void aMemberInvitesAFriendToTheCircle() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            CircleListActivityTest.signIn("1001");
            View page = CircleListActivityTest.open(InviteFriendsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    InviteFriendsActivity.class).putExtra(InviteFriendsActivity.CIRCLE_FID_KEY, 12));
            // The candidate list comes from the server, so its row is awaited before the invite
            // button is tapped.
            await(page, "photo_fan");
            tap(page, page.getContext().getString(R.string.invite));
            await(page, page.getContext().getString(R.string.circle_status_invited));
            // The invite is checked in the server's stored data, not only on screen, so a label
            // that changed without a request would fail here.
            assertTrue(JsonParser.parseString(server.getData().dump()).getAsJsonObject().getAsJsonArray("circles").get(1)
                    .getAsJsonObject().getAsJsonArray("pending").toString().contains("1002"));
        } finally {
            CircleListActivityTest.signOut();
            server.stop();
        }
    }
}
