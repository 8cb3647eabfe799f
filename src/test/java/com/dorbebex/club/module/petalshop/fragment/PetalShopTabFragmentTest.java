/*
 * Robolectric tests of the points shop, run against a ForumServer. The first test uses the Feed
 * helper for user 1001 to open the shop from the welfare entry. It waits for the lottery wheel's
 * description to list prizes and the price, taps the wheel's centre, and expects the points to
 * fall to 70 and a result dialog to appear. The second opens the petalshop goods list in
 * MineNotificationRemindActivity and makes a load-more request fail. It then expects the list to
 * leave its loading state. user and points read user 1001 out of the server's JSON dump, and draw
 * sends the tap.
 */
package com.dorbebex.club.module.petalshop.fragment;

import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.activity.MineNotificationRemindActivity;
import com.dorbebex.club.module.mine.activity.MineUniversalActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest;
import com.dorbebex.club.module.petalshop.view.RaffleView;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;
import com.dorbebex.club.module.recommend.Feed;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class PetalShopTabFragmentTest {

    /** User 1001 as the server keeps it. */
    public static JsonObject user(forumserver.ForumServer server) {
        // The users array in the dump is searched for uid 1001, and null is returned when it is
        // absent.
        for (com.google.gson.JsonElement user : JsonParser.parseString(server.getData().dump()).getAsJsonObject().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("uid").getAsLong() == 1001) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    static int points(forumserver.ForumServer server) {
        return user(server).get("points").getAsInt();
    }

    /** A finger on the wheel's centre button. */
    static void draw(RaffleView wheel) {
        float x = wheel.getCellRect(8).centerX();
        float y = wheel.getCellRect(8).centerY();
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The down and up events are 50 ms apart at the same point, which makes a tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theWelfareEntryOpensTheWheelAndADrawSpendsPointsAndShowsThePrize() throws Exception {
        Feed feed = new Feed("1001");
        try {
            Activity page = feed.welfare("Points shop");
            assertEquals(MineUniversalActivity.class, page.getClass());
            RaffleView wheel = page.findViewById(R.id.luckpan);
            // The wheel's price comes from the lottery page: its spoken text names the prizes.
            await(() -> String.valueOf(wheel.getContentDescription()).contains("Club sticker pack"));
            assertTrue(String.valueOf(wheel.getContentDescription()).endsWith("10积分一次"));

            draw(wheel);
            // The draw is confirmed on the server side: user 1001's points value must reach 70.
            await(() -> points(feed.server) == 70);
            List<String> seen = new ArrayList<>();
            await(() -> {
                // Each poll advances the looper 200 ms so the wheel can run. The list is cleared
                // and refilled from the newest dialog that is showing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                seen.clear();
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    PhotographFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), seen);
                }
                // Either the win text prefix or the try-again text is accepted, so the test passes
                // whatever the draw yields.
                return seen.stream().anyMatch(text -> text.startsWith("恭喜您获得") || text.equals("别灰心，再来一次！"));
            });
        } finally {
            feed.close();
        }
    }

    @Test
    public void aGoodsListWhoseLoadOfMoreFailsIsNotLeftLoading() throws Exception {
        // This test starts its own server rather than using one from Feed.
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            // No screen of the app lists the goods of one kind yet: the list is opened in the screen
            // that hosts a list by its type.
            Activity page = PetalShopConfirmOrderActivityTest.open(MineNotificationRemindActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MineNotificationRemindActivity.class).putExtra("type", "petalshop"));
            assertTrue(PhotographFragmentTest.awaitText(page.findViewById(R.id.goods_list), "Club sticker pack")
                    .contains("Club sticker pack"));
            SmartRefreshLayout goods = page.findViewById(R.id.smartrefresh_layout);

            server.failNextWith(500);
            // autoLoadMore must return true, meaning a load was actually started against the
            // failing server.
            assertTrue(goods.autoLoadMore());
            // After the 500 response, the layout must return to RefreshState.None rather than stay
            // loading.
            await(() -> goods.getState() == RefreshState.None);
        } finally {
            // Screens opened through PetalShopConfirmOrderActivityTest.open are kept in its shared
            // list. They are closed, and the list is cleared, so later tests do not see them.
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }
}
