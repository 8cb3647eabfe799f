/*
 * Checks that the Focus channel fills in after a sign-in made while the app is running. The page
 * is first visited signed out and then left, so it has already been built before the session
 * starts. The user then signs in through the mine tab, and the channel is opened again.
 */
package com.dorbebex.club.module.recommend.focus.fragment;

import static com.dorbebex.club.module.recommend.Feed.await;
import static com.dorbebex.club.module.recommend.Feed.tap;

import android.view.View;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.module.recommend.Feed;
import com.dorbebex.club.module.recommend.fragment.RecommendIndexFragment;
import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {

    @Test
    public void showsThePostsOfTheUsersFollowedOnceTheUserSignsIn() throws Exception {
        Feed feed = new Feed(null);
        try {
            // Signed out, the page is shown (it has nothing to show) and left for another.
            feed.channel("Focus", FocusFragment.class);
            feed.channel("Recommend", RecommendIndexFragment.class);
            // The phone's account holds 1001: the user signs in by the mine tab's 登录 and comes back.
            CloudAccountManager.signIn(new CloudAccount("1001", "hnid-token-1001", "hnid-token-1001"));
            View tabs = feed.main.findViewById(R.id.main_tab_bar);
            // Tabs are found by their label strings from resources, so the test follows whatever
            // those labels read.
            tap(tabs, feed.main.getString(R.string.main_tab_mine));
            View mine = feed.main.getTabFragment(HwFansActivity.TAB_MINE).getView();
            tap(mine, feed.main.getString(R.string.medal_login));
            // The user's name showing on the mine tab marks the sign-in as done before the test
            // goes back.
            await(mine, "Tester");
            // A finger's taps come more than the screen's half second apart.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            tap(tabs, feed.main.getString(R.string.main_tab_recommend));
            // The channel is opened again through the tab bar, and both posts must appear on its
            // page.
            View page = feed.channel("Focus", FocusFragment.class);
            await(page, "Sunset over the bay");
            await(page, "Welcome to the club");
        } finally {
            feed.close();
        }
    }
}
