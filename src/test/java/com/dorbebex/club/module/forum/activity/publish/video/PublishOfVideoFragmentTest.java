/*
 * Drives the video-post flow against a local forum server. Setup signs in, downloads the server's
 * upload 901 into the app cache as the clip, and lists that file through a media-store provider
 * built on a cursor. pickClip opens the editor in video mode, builds the selector from the intent
 * the editor started, lays the selector out, taps the clip and the upload button, and confirms the
 * dialog. handBack then feeds the selector's result to the editor. The tests wait on the upload
 * progress and check the server's JSON dump for what arrived.
 */
package com.dorbebex.club.module.forum.activity.publish.video;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.started;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.activity.publish.SelectorOfVideoToPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PublishOfSnapshotFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import forumserver.ForumServer;
import unnamed.NetSettings;

@RunWith(RobolectricTestRunner.class)
public class PublishOfVideoFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ForumServer server;
    /**
     * The real file whose length the tests compare with the size the server records for the
     * upload.
     */
    private File clip;
    private ActivityController<BlogPublishActivity> editorScreen;
    private ActivityController<SelectorOfVideoToPublishActivity> selectorScreen;
    private BlogPublishActivity editor;
    private PublishOfVideoFragment page;

    /** The phone holds one clip (the stand-in's own), as the media store lists it; the user signs in. */
    @Before
    public void clipOnThePhone() throws Exception {
        // The server starts before anything else because the clip download below reads from its
        // port.
        server = ForumServer.start();
        BlogPublishActivityTest.signIn();
        new NetSettings(app).setNoReminder(true);
        clip = new File(app.getCacheDir(), "clip.mp4");
        // Reading the clip from the server's own upload address gives the file real bytes, so its
        // length can later be matched against the uploaded size.
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/uploads/901").openStream()) {
            Files.copy(in, clip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The column order here must match the value order in addRow: path, MIME type, display
        // name, size.
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE});
        rows.addRow(new Object[] {clip.getPath(), "video/mp4", "clip.mp4", clip.length()});
        // Registering under MediaStore.AUTHORITY sends the app's media-store queries to a Gallery
        // built over these rows, so the selector lists exactly this one clip.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PublishOfSnapshotFragmentTest.Gallery(rows));
    }

    @After
    public void close() {
        // The selector is torn down before the editor and the server last; each controller is
        // null-checked because the batch test never builds the editor, and an early failure can
        // leave both unset.
        if (selectorScreen != null) selectorScreen.pause().stop().destroy();
        if (editorScreen != null) editorScreen.pause().stop().destroy();
        server.stop();
    }

    /** A video post opens the video selector at once: the clip is picked there (on mobile data it asks first). */
    private Intent pickClip() throws Exception {
        // setup() runs the editor through create, start, resume and visible; plate 3 "Photography"
        // is the board the post goes to.
        editorScreen = Robolectric.buildActivity(BlogPublishActivity.class, BlogPublishActivity.createTypeIntent(app,
                PublishType.Type.MODE_VIDEO, PlateItemInfo.createPlateItem(3, "Photography"), null)).setup();
        editor = editorScreen.get();
        // The cast relies on video mode putting a PublishOfVideoFragment in fl_fragment_container.
        page = (PublishOfVideoFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // The selector is built from the intent the editor itself started, so it gets the editor's
        // extras and handBack can pass the same intent back as the request.
        Intent pick = started(editor, SelectorOfVideoToPublishActivity.class);
        selectorScreen = Robolectric.buildActivity(SelectorOfVideoToPublishActivity.class, pick).setup();
        SelectorOfVideoToPublishActivity selector = selectorScreen.get();
        // The grid fills from the media-store query, so its count is polled rather than read at
        // once.
        waitFor(() -> selector.getAdapter().getItemCount() > 0);
        // The clip's cell shows in the screen's grid, under the bar.
        View screen = selector.getWindow().getDecorView();
        // Measuring and laying out the decor view at exactly 1080 by 1920 pixels gives the grid a
        // size, so it creates the view holder for position 0 that the next line reads.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        View cell = selector.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // A cell that is not shown or has zero height would take a click no user could make, so
        // the test fails here first.
        assertTrue(cell.isShown() && cell.getHeight() > 0);
        cell.performClick();
        selector.uploadButton.performClick();
        answer(app.getString(R.string.sure));
        return pick;
    }

    private static void answer(String button) {
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    private void handBack(Intent pick) {
        SelectorOfVideoToPublishActivity selector = selectorScreen.get();
        // Robolectric does not pass results between separately built activities, so the selector's
        // recorded result code and intent are handed to the editor by hand, with the original pick
        // intent as the request.
        shadowOf(editor).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void pickedVideoIsUploadedAndPublishedWithThePost() throws Exception {
        handBack(pickClip());
        // Progress 100 on the video holder marks the upload as finished; publishing is checked
        // only after that.
        waitFor(() -> page.getPublishController().getVideoHolder().getProgress() == 100);
        ((TextView) editor.findViewById(R.id.ev_content)).setText("Two seconds of it charging.");
        // Runs work the text change posted on the main looper, so the publish button's enabled
        // state is up to date.
        shadowOf(Looper.getMainLooper()).idle();
        // Publishing opens once the video is up and the post has its text.
        assertTrue(editor.findViewById(R.id.ab_sure).isEnabled());
        editor.findViewById(R.id.ab_sure).performClick();
        waitFor(() -> server.getData().dump().contains("Two seconds of it charging."));

        // The new post carries the video that was uploaded for it.
        JsonObject data = JsonParser.parseString(server.getData().dump()).getAsJsonObject();
        JsonArray threads = data.getAsJsonArray("threads");
        // The new post is taken as the last thread in the dump, and the clip's upload as the first
        // entry in uploads.
        JsonObject post = threads.get(threads.size() - 1).getAsJsonObject();
        JsonObject upload = data.getAsJsonArray("uploads").get(0).getAsJsonObject();
        assertEquals("Two seconds of it charging.", post.getAsJsonArray("floors").get(0).getAsJsonObject().get("message").getAsString());
        assertEquals(upload.get("url"), post.getAsJsonObject("video").get("videourl"));
        // Equal sizes show that the whole file reached the server.
        assertEquals(clip.length(), upload.get("size").getAsLong());
    }

    @Test
    public void afterAFailedUploadTheRetryAsksFirstOnMobileData() throws Exception {
        Intent pick = pickClip();
        // Held so that the retry's question can be told apart from the selector's by identity, not
        // by content.
        Dialog selectorQuestion = ShadowDialog.getLatestDialog();
        // The server can't give the upload's address this once: the page tries again 3 s later,
        // and on mobile data asks first.
        server.failNextWith(500);
        handBack(pick);
        // Each poll advances the main looper's clock by one second, so the page's 3 s retry comes
        // due within a few polls; the loop ends when a newer dialog is the latest one.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog() != selectorQuestion;
        });
        // The new dialog is identified by its msg_remind_of_net_to_upload text.
        assertNotNull(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.msg_remind_of_net_to_upload)));
        answer(app.getString(R.string.sure));

        // After the answer, the retried upload must still reach 100 and store the full clip size.
        waitFor(() -> page.getPublishController().getVideoHolder().getProgress() == 100);
        assertEquals(clip.length(), JsonParser.parseString(server.getData().dump()).getAsJsonObject()
                .getAsJsonArray("uploads").get(0).getAsJsonObject().get("size").getAsLong());
    }

    /** A gallery of 40 clips loads as 30 and 10: the second batch's cells come in as new rows of the grid. */
    @Test
    public void aSecondBatchOfClipsIsInsertedIntoTheGrid() throws Exception {
        // Forty rows all point at the same file and differ only in display name, clip0.mp4 to
        // clip39.mp4.
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE});
        for (int i = 0; i < 40; i++) {
            rows.addRow(new Object[] {clip.getPath(), "video/mp4", "clip" + i + ".mp4", clip.length()});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new PublishOfSnapshotFragmentTest.Gallery(rows));
        // Only create() runs here, so the observer below is registered before start and resume
        // trigger the load.
        selectorScreen = Robolectric.buildActivity(SelectorOfVideoToPublishActivity.class).create();
        SelectorOfVideoToPublishActivity selector = selectorScreen.get();
        // A one-element array lets the anonymous observer add to the count.
        int[] inserted = {0};
        selector.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only range insertions are counted: with 40 clips arriving as 30 then 10, a total
                // of 10 shows the first batch came through some other notification and only the
                // second was inserted.
                inserted[0] += itemCount;
            }
        });
        // Runs the rest of the lifecycle that setup() would, and this is what starts the gallery
        // loading.
        selectorScreen.start().postCreate(null).resume().visible();
        waitFor(() -> selector.getAdapter().getItemCount() == 40);
        assertEquals(10, inserted[0]);
    }
}
