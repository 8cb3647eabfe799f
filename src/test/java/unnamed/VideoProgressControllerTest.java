/*
 * Robolectric test that wires a real ExoPlayer into a SmallGSYVideoPlayer view, builds a
 * VideoProgressController over that view, and checks that muting sets the player's volume to
 * exactly 0 and unmuting restores exactly 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.dorbebex.club.module.forum.fragment.details.blog_pager.new_video.player.SmallGSYVideoPlayer;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoProgressControllerTest {
    @Test
    public void mutingSilencesTheVideoAndUnmutingBringsItsSoundBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmallGSYVideoPlayer view = new SmallGSYVideoPlayer(activity);
        ExoPlayer player = new ExoPlayer.Builder(activity).build();
        view.setPlayer(player);
        VideoProgressController controller = VideoProgressController.create(view, view, View.NO_ID, null);

        controller.setMuted(true);
        // A delta of 0 demands exact values.
        assertEquals(0f, player.getVolume(), 0f);
        controller.setMuted(false);
        assertEquals(1f, player.getVolume(), 0f);
        // The controller is released first, then the player the test built itself.
        controller.release();
        player.release();
    }
}
