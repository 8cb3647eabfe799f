/*
 * Robolectric tests that open a post holding a video in BlogDetailsActivity, served by a local
 * ForumServer, and drive its pager page's ExoPlayer and controls. Before the activity is built,
 * setup registers a pass-through H.264 decoder with Robolectric's codec shadows so the player has
 * something to decode with. Teardown destroys the activity before it stops the server. The until
 * helper advances the main looper in small steps while also giving the player's own threads real
 * time. playingPage builds on until and on shownPage to find the resumed page once its player is
 * playing. The tests cover play, pause, seek and restart at the end, a post-exists check that
 * keeps the screen open, and paging to the next video.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BlogDetailsVideoPagerItemFragmentTest {

    /** Runs the app's clock in 10 ms steps (the player works on its own threads) until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // The loop is capped at 1500 rounds, about 15 s of looper time. idleFor only moves the
        // looper's clock, so the 2 ms real sleep is what lets the player's threads make progress.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        // The condition is checked again after the loop, so a timeout fails the test with an
        // assertion instead of hanging it.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Under Robolectric, SystemClock.uptimeMillis follows the clock that idleFor advances. For
     * example, run(500) started at uptime 1000 polls until uptime reaches 1500, which is about 50
     * rounds of 10 ms.
     */
    private static void run(long ms) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + ms;
        until(() -> SystemClock.uptimeMillis() >= end);
    }

    /**
     * This is a depth-first search: a fragment that is not a video page is searched through its
     * child fragment manager. The first video page that is resumed is returned, so pages that
     * exist but are not resumed are passed over. It returns null when there is none.
     */
    private static BlogDetailsVideoPagerItemFragment shownPage(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            BlogDetailsVideoPagerItemFragment page = fragment instanceof BlogDetailsVideoPagerItemFragment
                    ? (BlogDetailsVideoPagerItemFragment) fragment : shownPage(fragment.getChildFragmentManager().getFragments());
            if (page != null && page.isResumed) {
                return page;
            }
        }
        return null;
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // The events go straight to the view's dispatchTouchEvent, so x and y are in the view's
        // own coordinates. y is its vertical centre.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, with the same down time, so
        // the view sees a tap and not a move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private ForumServer server;
    private ActivityController<BlogDetailsActivity> controller;

    @Before
    public void openTheVideoPost() throws Exception {
        // The device's H.264 decoder: Robolectric's media codec, passing the frames through.
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        // addCodec makes the codec list report an H.264 decoder named avc.decoder with flexible
        // YUV420 output. addDecoder then attaches behaviour under that same name, so the two names
        // must match.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        // CodecConfig takes the input and output buffer sizes, and the lambda copies each input
        // buffer to the output unchanged.
        ShadowMediaCodec.addDecoder("avc.decoder", new ShadowMediaCodec.CodecConfig(150000, 150000, (in, out) -> out.put(in)));
        // The server is started before the activity, so the requests made during setup() reach it.
        server = ForumServer.start();
        // Post 505 carries the server's two-second clip.
        controller = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 505)).setup();
    }

    @After
    public void close() {
        // Closing the page releases its players, whose threads would play on into other tests.
        controller.pause().stop().destroy();
        server.stop();
    }

    private BlogDetailsVideoPagerItemFragment playingPage() throws InterruptedException {
        BlogDetailsVideoPagerItemFragment[] shown = new BlogDetailsVideoPagerItemFragment[1];
        // The one-element array lets the lambda keep the page it found. The search is repeated
        // every round, so after a page change it picks up the newly resumed page.
        until(() -> (shown[0] = shownPage(controller.get().getSupportFragmentManager().getFragments())) != null
                && shown[0].exoPlayer.isPlaying());
        return shown[0];
    }

    @Test
    public void aVideoPostPlaysPausesSeeksAndStartsOverAtItsEnd() throws Exception {
        BlogDetailsVideoPagerItemFragment page = playingPage();
        ExoPlayer player = page.exoPlayer;
        SeekBar bar = page.videoPlayerView.findViewById(R.id.seek_bar);
        // The test clip is two seconds long, so the player reports 2000 ms.
        assertEquals(2000, player.getDuration());
        // The later checks treat progress as about thousandths of the clip: 1.5 s of 2 s is
        // awaited as at least 740. So 100 means playback is under way.
        until(() -> bar.getProgress() > 100);
        // While the video plays, the button has no drawable.
        assertNull(page.playPauseButton.getDrawable());

        // A tap on the button pauses: the play sign shows and the bar stands still.
        touch(page.playPauseButton, page.playPauseButton.getWidth() / 2f);
        until(() -> !player.isPlaying());
        assertNotNull(page.playPauseButton.getDrawable());
        // The first wait lets the pause settle; the progress is then read twice, 500 ms apart.
        run(500);
        int paused = bar.getProgress();
        run(500);
        assertEquals(paused, bar.getProgress());

        // A tap three quarters along the bar seeks there (1.5 s of 2 s), still paused.
        touch(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.75f);
        // The position must be within 50 ms of the 1500 ms target, and the bar must have caught up
        // too.
        until(() -> Math.abs(player.getCurrentPosition() - 1500) < 50 && bar.getProgress() >= 740);
        assertFalse(player.isPlaying());

        // Played on, the clip ends and the page starts it over from the beginning.
        touch(page.playPauseButton, page.playPauseButton.getWidth() / 2f);
        // The first wait reaches the clip's end. Progress then falls below 300 only if the page
        // restarted the clip from the beginning.
        until(() -> player.isPlaying() && bar.getProgress() > 900);
        until(() -> bar.getProgress() < 300);
        assertTrue(player.isPlaying());
        assertNull(page.playPauseButton.getDrawable());
    }

    /** How often the server has shown post 505. */
    private int views() {
        // The server's data is dumped as JSON and its threads array is searched for tid 505. The
        // method returns -1 when that thread is not found.
        for (JsonElement thread : JsonParser.parseString(server.getData().dump()).getAsJsonObject().getAsJsonArray("threads")) {
            if (thread.getAsJsonObject().get("tid").getAsLong() == 505) {
                return thread.getAsJsonObject().get("views").getAsInt();
            }
        }
        return -1;
    }

    @Test
    public void aStateCheckThatFindsThePostLeavesItOpen() throws Exception {
        BlogDetailsVideoPagerItemFragment page = playingPage();
        int views = views();
        // The check is expected to fetch the post, which raises its view count. Waiting for a
        // higher count shows the request reached the server.
        page.checkBlogExists();
        until(() -> views() > views);
        // One more second lets the page handle the server's answer before the assertions.
        run(1000);

        // Neither the screen closes nor the page shows the post as gone.
        assertFalse(controller.get().isFinishing());
        assertEquals(View.VISIBLE, page.videoPlayerView.getVisibility());
    }

    @Test
    public void theNextVideoPlaysAndTheOneLeftStopsAtItsStart() throws Exception {
        BlogDetailsVideoPagerItemFragment first = playingPage();
        // The first video is let to pass 500 ms, so a reset to position 0 can be told apart from
        // never having played.
        until(() -> first.exoPlayer.getCurrentPosition() > 500);

        ViewPager pager = controller.get().findViewById(R.id.blog_items_pager);
        pager.setCurrentItem(1);
        // playingPage searches again for a resumed, playing page, which must now be a different
        // fragment.
        BlogDetailsVideoPagerItemFragment next = playingPage();
        assertTrue(next != first);
        assertFalse(first.exoPlayer.isPlaying());
        assertEquals(0, first.exoPlayer.getCurrentPosition());
    }
}
