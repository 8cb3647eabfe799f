/*
 * Checks the cold-start path for a reply notification. A view intent with a notification link for
 * thread 502 starts UriRecieverActivity, and the main looper is run for one second so the receiver
 * acts on the link. The test then walks the activities the receiver started until it finds
 * SplashActivity. From the splash's export_intent_agent extra it reads the intent the splash will
 * forward, which must open BlogDetailsActivity for thread 502.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.push.UriRecieverActivity;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushIntentResolverTest {
    @Test
    public void aTappedPostNotificationOpensThePost() {
        Intent push = new Intent(Intent.ACTION_VIEW,
                Uri.parse("honorclub://com.dorbebex.club/notification?notify_type=13&tid=502&pushid=7&pushtype=reply"));
        UriRecieverActivity receiver = Robolectric.buildActivity(UriRecieverActivity.class, push).setup().get();
        // The receiver handles the link after a double-tap timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // On a cold start the splash carries the post page (past the save-net question on mobile data).
        Intent target = null;
        // Started activities are taken one at a time in launch order, and the loop stops at the
        // first splash launch. If no splash was started, target stays null and the checks below
        // throw a NullPointerException.
        for (Intent started = shadowOf(receiver).getNextStartedActivity(); target == null && started != null;
                started = shadowOf(receiver).getNextStartedActivity()) {
            if (SplashActivity.class.getName().equals(started.getComponent().getClassName())) {
                target = ((ExportIntentAgent) started.getParcelableExtra("export_intent_agent")).getIntentAlias();
            }
        }
        assertEquals(BlogDetailsActivity.class.getName(), target.getComponent().getClassName());
        // The default 0 is what a missing extra gives, so it cannot pass for thread 502.
        assertEquals(502L, target.getLongExtra(BlogDetailsActivity.EXTRA_TID, 0));
    }
}
