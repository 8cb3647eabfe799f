/*
 * Shares a gallery image into the app and follows it from ShareSnapReceiverActivity through the
 * splash and main screens to the snapshot editor. There the photo must become the post's one
 * picture and be uploaded to the ForumServer. Every screen is opened through open, which records
 * its controller so that finally can tear all of them down, newest first, before the server stops.
 */
package com.dorbebex.club.module.forum.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dorbebex.club.HwFansActivity;
import com.dorbebex.club.R;
import com.dorbebex.club.SplashActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PublishOfSnapshotFragment;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PublishOfSnapshotFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;
import unnamed.PrivacyGate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSnapReceiverActivityTest {

    /**
     * open inserts at the front, so the list runs from the newest screen to the oldest.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The controller is recorded before setup runs, so a screen whose setup throws is still in the
     * list for finally.
     */
    private <T extends android.app.Activity> T open(ActivityController<T> screen) {
        screens.add(0, screen);
        return screen.setup().get();
    }

    @Test
    public void sharedPhotoOpensASnapshotPostAndIsUploaded() throws Exception {
        PrivacyGate.setAgreed(true);
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivityTest.signIn();
            PublishOfSnapshotFragmentTest.gallery();
            // The shared URI is entry 1 of the external images collection, and the checks below
            // look for uploads/1 in the server's data.
            Uri photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo);
            // The image goes both in EXTRA_STREAM and in the clip, as the platform hands on a
            // shared file.
            send.setClipData(ClipData.newRawUri(null, photo));
            ShareSnapReceiverActivity receiver = open(Robolectric.buildActivity(ShareSnapReceiverActivity.class, send));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // Started on its own, the receiver goes through the splash and the main screen.
            SplashActivity splash = open(Robolectric.buildActivity(SplashActivity.class,
                    BlogPublishActivityTest.started(receiver, SplashActivity.class)));
            Intent main = null;
            // The same wait as in the text-sharing test: up to 60 rounds of 500ms looper time,
            // each with a 50ms real sleep, until the splash starts the main screen.
            for (int i = 0; i < 60 && main == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(50);
                main = BlogPublishActivityTest.started(splash, HwFansActivity.class);
            }
            HwFansActivity tabs = open(Robolectric.buildActivity(HwFansActivity.class, main));
            Intent publish = BlogPublishActivityTest.started(tabs, BlogPublishActivity.class);
            assertNotNull(publish);
            BlogPublishActivity editor = open(Robolectric.buildActivity(BlogPublishActivity.class, publish));
            // The editor hosts its form in fl_fragment_container. The cast expects the shared
            // image to have opened the editor in snapshot mode.
            PublishOfSnapshotFragment page = (PublishOfSnapshotFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            // The shared photo is the snapshot post's picture, uploaded to the server.
            BlogPublishActivityTest.waitFor(() -> server.getData().dump().contains("uploads/1"));
            assertTrue(server.getData().dump().contains("uploads/1"));
            // Read after the upload wait, snapshotUnit must hold exactly the one shared picture.
            assertEquals(1, page.snapshotUnit.getPictures().size());
        } finally {
            // The screens close, so that none of them reacts in a later test.
            for (ActivityController<?> screen : screens) {
                screen.pause().stop().destroy();
            }
            server.stop();
        }
    }
}
