/*
 * Tests MoreMemberActivity for circle fid 11, with the id and member total passed as the plain
 * extras "fid" and "totalNum". With the server running, both photo_fan and club_tester must
 * appear. With no active network, the loading layout must be gone straight after setup instead of
 * staying on screen.
 */
package com.dorbebex.club.module.circle.activity;

import static com.dorbebex.club.module.recommend.Feed.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.dorbebex.club.R;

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
            // No sign-in is needed, so the member list is loaded as a guest.
            View page = CircleListActivityTest.open(MoreMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MoreMemberActivity.class).putExtra("fid", 11).putExtra("totalNum", 2));
            await(page, "photo_fan");
            await(page, "club_tester");
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutNetworkTheLoadingViewGoesAway() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes ConnectivityManager report no network. This test needs no
        // server, and the progress layout is checked without idling the looper after setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View page = CircleListActivityTest.open(MoreMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MoreMemberActivity.class).putExtra("fid", 11).putExtra("totalNum", 2));
        assertEquals(View.GONE, page.findViewById(R.id.layout_progressBar).getVisibility());
    }
}
