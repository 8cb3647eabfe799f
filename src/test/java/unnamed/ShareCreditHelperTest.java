/*
 * Checks that sharing thread 501 from its post page is counted once on the server when the user
 * comes back to the page, and is not counted again on a later return. The test signs in, opens the
 * post page, waits for the host floor, makes QQ look installed, and opens the share dialog. It
 * clicks the QQ entry, then pauses and resumes the page. sharetimes reads the count straight from
 * the server's JSON dump.
 */
package unnamed;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.fragment.details.blog_normal.BlogDetailsNormalFragment;
import com.dorbebex.club.module.mine.MineTab;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import forumserver.ForumServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ShareCreditHelperTest {
    private ForumServer server;
    private ActivityController<BlogDetailsActivity> page;

    @After
    public void close() {
        server.stop();
        page.pause().stop().destroy();
    }

    @Test
    public void aPostSharedFromItsPageIsCountedWhenTheUserComesBack() throws Exception {
        server = ForumServer.start();
        BlogPublishActivityTest.signIn();
        // Post pages that earlier tests of this run left open would be trimmed by this one.
        BlogDetailsActivity.activityTracker.activities.clear();
        page = Robolectric.buildActivity(BlogDetailsActivity.class,
                BlogDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), 501)).setup();
        BlogDetailsActivity activity = page.get();
        // Waits until the fragment exists and has its host floor, because the share click below
        // reaches through currentFragment.
        waitFor(() -> activity.currentFragment != null && activity.currentFragment.getHostFloorInfo() != null);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering a package named com.tencent.mobileqq with the shadow package manager makes
        // QQ appear installed.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ((BlogDetailsNormalFragment) activity.currentFragment).actionsHolder.shareView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();

        // Shared to QQ (installed on the phone; its SDK's stand-in ends the share cancelled).
        View entry = MineTab.findText(share.getWindow().getDecorView(), activity.getString(R.string.share_to_qq));
        // The match is a label inside the entry. Climbing its parents until one has a click
        // listener reaches the clickable item.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming the page plays the user returning from the share. The count is then
        // awaited on the server.
        page.pause().resume();

        waitFor(() -> sharetimes() == 1);
        assertEquals(1, sharetimes());
        // A second return must not count the same share again, so the count stays at 1.
        page.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sharetimes());
    }

    /**
     * Scans the dumped server data for thread 501. No such thread, or one without a sharetimes
     * field, reads as 0.
     */
    private int sharetimes() {
        for (JsonElement thread : JsonParser.parseString(server.getData().dump()).getAsJsonObject().getAsJsonArray("threads")) {
            if (thread.getAsJsonObject().get("tid").getAsInt() == 501 && thread.getAsJsonObject().has("sharetimes")) {
                return thread.getAsJsonObject().get("sharetimes").getAsInt();
            }
        }
        return 0;
    }
}
