package com.dorbebex.club.module.forum.activity;

import static com.dorbebex.club.module.forum.Screens.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.HandPhotoItemInfo;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.adapter.BlogSnapDetailsAdapter;
import com.dorbebex.club.module.mine.MineTab;
import com.dorbebex.club.module.mine.activity.HonorSettingFragmentContainerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import forumserver.ForumServer;

/** The kinds of post page that BlogDetailsActivity chooses from the post's data (forum-data.json's tids 561 to 565; 565 is the reader's, 1003). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogDetailsActivityKindsTest {
    private ForumServer server;
    private MineTab tab;
    private ActivityController<BlogDetailsActivity> controller;

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (tab != null) {
            // The main screen left open would still hear the app's events in the next tests.
            tab.controller.pause().stop().destroy();
            tab.close();
        } else {
            server.stop();
        }
    }

    /** The post's page as a link to it opens it; the server's stand-in runs (the mine tab's, when signed in there). */
    private View open(long tid) throws Exception {
        if (tab == null) {
            server = ForumServer.start();
        }
        controller = Robolectric.buildActivity(BlogDetailsActivity.class, BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), tid)).setup();
        return controller.get().getWindow().getDecorView();
    }

    /** Lays the page out at a phone's size and draws it, as the screen does (the rows' decorations draw too). */
    private static void draw(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        root.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aSnapshotActivityShowsItsPostAndTheSnapshotsThatJoinedIt() throws Exception {
        View root = open(561);
        await(root, "Post your golden-hour shots this week.");
        // The photo post of its type, counted above the works; the plate's other snapshot is none.
        await(root, "Sunset over the bay");
        await(root, "已有1人参与已发布1篇");
        assertNull(Screens.find(root, "Harbour lights"));
        draw(root);
    }

    @Test
    public void aSnapshotActivitysNextPageOfPhotosComesAsNewRows() throws Exception {
        View root = open(561);
        await(root, "Sunset over the bay");
        BlogSnapDetailsAdapter adapter = (BlogSnapDetailsAdapter) ((RecyclerView) root.findViewById(R.id.waterfall)).getAdapter();
        int rows = adapter.getItemCount();
        int[] inserted = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        // A further page's photo, as the server lists it, appended without a reset.
        adapter.refreshSnapItems(Collections.singletonList(HandPhotoItemInfo.parser(
                new JSONObject("{\"tid\":599,\"width\":100,\"height\":100,\"subject\":\"Pier at dusk\"}"))), false);
        assertArrayEquals(new int[]{rows, 1}, inserted);
        await(root, "Pier at dusk");
    }

    @Test
    public void aVotePostShowsItsVote() throws Exception {
        View root = open(504);
        // The vote's title says its kind and how many took part (one voter in the data).
        await(root, RuntimeEnvironment.getApplication().getString(R.string.vote_radio) + "（1人参与）");
        await(root, "Wireless pad");
        draw(root);
    }

    @Test
    public void aSnapshotPostOpensInTheSnapshotPager() throws Exception {
        View root = open(562);
        // The picture index and the subject under the pictures.
        await(root, "1/1  Harbour lights");
        // The photo plate's other posts follow it in the pager.
        androidx.viewpager.widget.ViewPager pager = root.findViewById(R.id.snap_blog_items_pager);
        BlogPublishActivityTest.waitFor(() -> pager.getAdapter().getCount() > 1);
        assertTrue(pager.getAdapter().getCount() > 1);
    }

    @Test
    public void aSnapshotPostsDetailsOpenWithItsTextAndFloors() throws Exception {
        View root = open(562);
        await(root, "1/1  Harbour lights");
        // 展开 opens the panel of the post's details: its text, and the floors' part (none yet).
        root.findViewById(R.id.btn_open_details).performClick();
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(panel, "Long exposure from the pier.");
        await(panel, RuntimeEnvironment.getApplication().getString(R.string.msg_empty_reply));
    }

    @Test
    public void aThemePostShowsItsFileAndTheReplyToDownload() throws Exception {
        View root = open(563);
        await(root, "Ocean blue theme");
        await(root, "2 MB   HWT主题   42次下载");
        await(root, "回复后下载主题");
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
        await(root, "视频正在审核中");
    }

    @Test
    public void itsAuthorIsToldTheVideoIsBeingCheckedAndCanAskToBeNotified() throws Exception {
        tab = new MineTab().signIn("1003");
        View root = open(565);
        await(root, "视频正在审核中，审核通过后即可观看");
        await(root, "通知我").performClick();
        assertNotNull(BlogPublishActivityTest.started(controller.get(), HonorSettingFragmentContainerActivity.class));
    }
}
