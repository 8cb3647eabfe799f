/*
 * Tests the all-plates screen in two ways. First, it must list the server's groups with their
 * plates and open a plate's detail screen when a plate is tapped. Second, its toolbar must place
 * the back icon and the title along one row from the start. Opening a plate is checked through the
 * intent the screen tries to start: its target class and the plate id extra.
 */
package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorbebex.club.module.forum.activity.plate_details.ForumPlateDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ForumPlatesAllActivityTest {

    @Test
    public void allPlatesListsTheServersGroupsAndOpensAPlate() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            Activity screen = Robolectric.buildActivity(ForumPlatesAllActivity.class, ForumPlatesAllActivity.getStartIntent()).setup().get();
            View root = screen.getWindow().getDecorView();
            await(root, "Devices");
            View plate = await(root, "Phones");
            // The view that carries the text may not itself take taps, so the loop climbs the
            // parents until it reaches the clickable row.
            while (!plate.isClickable()) {
                plate = (View) plate.getParent();
            }
            // Moving the clock a second gets the tap past the screen's guard against taps close
            // together.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            plate.performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(ForumPlateDetailsActivity.class.getName(), next.getComponent().getClassName());
            // getLongExtra falls back to 0, so a missing plate id also fails against the expected
            // 2.
            assertEquals(2L, next.getLongExtra(ForumPlateDetailsActivity.KEY_PLATE_ID, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBarStartsWithItsBackButtonAndTitle() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            ForumPlatesAllActivity screen = Robolectric.buildActivity(ForumPlatesAllActivity.class, ForumPlatesAllActivity.getStartIntent()).setup().get();
            // Idling runs any posted work, so the positions read below come after it.
            shadowOf(Looper.getMainLooper()).idle();
            int[] back = new int[2];
            int[] title = new int[2];
            screen.backIcon.getLocationInWindow(back);
            screen.titleView.getLocationInWindow(title);
            // One row across the bar: back at its start, the title beside it (they sat at its end).
            assertEquals("全部版块", screen.titleView.getText().toString());
            // With bar width w, back must start in the first quarter and the title between back
            // and the middle. For a 400-pixel bar, back must sit below 100 and the title between
            // back and 200.
            assertTrue(back[0] < screen.toolbar.getWidth() / 4);
            assertTrue(title[0] > back[0] && title[0] < screen.toolbar.getWidth() / 2);
        } finally {
            server.stop();
        }
    }
}
