/*
 * Signs in as founder 1002 and opens CircleManagerActivity for circle fid 11, waiting for the
 * pending member quiet_reader to be listed. Tapping agree must change the button to its agreed
 * text, and the first circle in the server's dumped data must then list 1003 among its members. It
 * uses CircleListActivityTest's helpers, and signOut runs in finally before the server stops.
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
public class CircleManagerActivityTest {

    @Test
    public void theFounderAgreesToAPendingMember() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            CircleListActivityTest.signIn("1002");
            // The circle id is passed under the plain key "fid".
            View page = CircleListActivityTest.open(CircleManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    CircleManagerActivity.class).putExtra("fid", 11));
            // Waiting for the member row ensures the agree button exists before it is tapped.
            await(page, "quiet_reader");
            tap(page, page.getContext().getString(R.string.circle_agree));
            await(page, page.getContext().getString(R.string.circle_agreed));
            assertTrue(JsonParser.parseString(server.getData().dump()).getAsJsonObject().getAsJsonArray("circles").get(0)
                    .getAsJsonObject().getAsJsonArray("members").toString().contains("1003"));
        } finally {
            CircleListActivityTest.signOut();
            server.stop();
        }
    }
}
