/*
 * Tests the snapshot editor's picture flow under Robolectric. openEditor signs in, fills a content
 * provider registered under the media store authority with rows that point at real PNG files,
 * resets the picker's launch clock, and builds BlogPublishActivity in snapshot mode on plate 2,
 * Phones. The tests then build PictureSelectorActivity from the intent the editor started, pick
 * pictures, and hand the selector's result back to the editor. They wait for the uploads to reach
 * a local ForumServer and check the posted body and the post page that reads it back. The last
 * test wraps the gallery's cursor so its second batch of rows waits.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot;

import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.started;
import static com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.Screens;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.forum.activity.PictureBrowseAtPublishActivity;
import com.dorbebex.club.module.forum.activity.PictureSelectorActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivityTest;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import forumserver.ForumServer;

/**
 * Native graphics make bitmap compression, decoding and getPixel work on real pixels, and the
 * colour check at the end of the first test relies on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishOfSnapshotFragmentTest {

    /** Two photos in the phone's gallery, as the media store lists them. */
    public static void gallery() throws Exception {
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
        for (int i = 0; i < 2; i++) {
            // Writes two 40 by 30 PNGs to the cache directory: photo0 is red and photo1 is blue,
            // so a pixel read later can tell which file a cell shows.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            // Both rows are in the Camera bucket and point at the files just written.
            rows.addRow(new Object[] {"Camera", file.getPath()});
        }
        // Registers Gallery under MediaStore's authority, so content resolver queries for that
        // authority reach it.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(rows));
    }

    /** The phone's media store, listing the gallery's rows. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Each query returns this same cursor instance, whatever uri, projection, selection or
         * order it asks for.
         */
        final android.database.Cursor rows;
        public Gallery(android.database.Cursor rows) { this.rows = rows; }
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return rows; }
        /**
         * The type lookup and all writes do nothing and return null or 0.
         */
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Measures and lays out the view at exactly 1080 by 1920 pixels, so its children are created
     * and placed before the test clicks them.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Signed in, with two pictures in the gallery, the snapshot editor on Phones. */
    static BlogPublishActivity openEditor() throws Exception {
        BlogPublishActivityTest.signIn();
        gallery();
        // The picker refuses a second start within a second; the clock starts over in each test.
        PictureSelectorActivity.lastLaunchTime = 0;
        // Snapshot mode on a plate with id 2 named Phones; the last argument is passed as null.
        return Robolectric.buildActivity(BlogPublishActivity.class,
                BlogPublishActivity.createTypeIntent(RuntimeEnvironment.getApplication(), PublishType.Type.MODE_SNAPSHOT,
                        PlateItemInfo.createPlateItem(2, "Phones"), null)).setup().get();
    }

    @Test
    public void picturesArePickedUploadedBrowsedAndPublished() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivity editor = openEditor();
            // A snapshot post opens the picture selector at once.
            Intent pick = started(editor, PictureSelectorActivity.class);
            PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
            // Waits for the adapter to be set and to hold more than two items before the grid is
            // laid out and clicked.
            waitFor(() -> selector.selectorRecycler.getAdapter() != null && selector.selectorRecycler.getAdapter().getItemCount() > 2);
            layout(selector.getWindow().getDecorView());
            selector.selectorRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
            // Advances the main looper by a second of shadow time between the two picks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            selector.selectorRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            selector.findViewById(R.id.ab_sure).performClick();
            // Gives the editor the selector's result code and intent as the answer to the pick
            // intent, just as the system would once the selector finishes.
            shadowOf(editor).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
            PublishOfSnapshotFragment page = (PublishOfSnapshotFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
            // Waits until the editor's upload controller stops loading before the server data is
            // checked.
            waitFor(() -> !page.getUploadController().isLoading());
            // The dump must contain uploads/2, which shows that the second picture's upload
            // reached the server.
            assertTrue(server.getData().dump().contains("uploads/2"));

            // An uploaded picture opens in the browser with the others.
            RecyclerView grid = page.snapshotUnit.getHolder().getItemView().findViewById(R.id.rc_pics);
            // The editor is laid out and idled so the grid's first child exists before
            // getChildAt(0).
            layout(editor.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            grid.getChildAt(0).findViewById(R.id.iv_pic).performClick();
            // Window focus is given so the browser reacts the way it does when it is on screen.
            PictureBrowseAtPublishActivity browser = Robolectric.buildActivity(PictureBrowseAtPublishActivity.class,
                    started(editor, PictureBrowseAtPublishActivity.class)).setup().windowFocusChanged(true).get();
            // Waits for text containing /2, which matches the total of two pictures in the
            // browser's index.
            Screens.await(browser.getWindow().getDecorView(), "/2");

            ((TextView) editor.findViewById(R.id.ev_content)).setText("Evening light at the pier");
            // Idles so the typed text is processed before publish is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            editor.findViewById(R.id.ab_sure).performClick();
            waitFor(() -> server.getData().dump().contains("Evening light at the pier"));
            // The post's body is its text, then both pictures by their attachment ids (the uploads
            // run side by side, so either may get the first id).
            String posted = server.getData().dump();
            assertTrue(posted.contains("Evening light at the pier[attach]1[/attach][attach]2[/attach]")
                    || posted.contains("Evening light at the pier[attach]2[/attach][attach]1[/attach]"));

            // The new post's page reads it back from the server: its text and its two pictures,
            // not their attach tags.
            BlogDetailsActivity details = Robolectric.buildActivity(BlogDetailsActivity.class,
                    started(editor, BlogDetailsActivity.class)).setup().get();
            View post = details.getWindow().getDecorView();
            Screens.await(post, "Evening light at the pier");
            // find returns null here, meaning no view shows the raw attach tags.
            assertNull(Screens.find(post, "[attach]"));
            // A picture's cell, once loaded, shows the gallery file's own colour (red or blue).
            ImageView cell = post.findViewById(R.id.iv_network_imageview);
            waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
            // Reads pixel (0, 0) of the loaded bitmap. Green must be low and red or blue high: the
            // ranges accept either gallery file and allow for any change from scaling.
            int colour = ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0);
            assertTrue(Color.green(colour) < 60 && (Color.red(colour) > 200 || Color.blue(colour) > 200));
        } finally {
            server.stop();
        }
    }

    /** The picker shows its grid; the album list covers it only from the album button, a row an album. */
    @Test
    public void albumsShowFromTheirButton() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivity editor = openEditor();
            PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class,
                    started(editor, PictureSelectorActivity.class)).setup().get();
            waitFor(() -> selector.selectorRecycler.getAdapter().getItemCount() > 2);
            layout(selector.getWindow().getDecorView());
            assertTrue(selector.selectorRecycler.isShown());
            // At first only the picture grid is visible, and the album list is hidden.
            assertFalse(selector.groupRecycler.isShown());

            View albums = selector.findViewById(R.id.btn_groups);
            // The album button must have been laid out with a real height before it is clicked.
            assertTrue(albums.getHeight() > 0);
            albums.performClick();
            layout(selector.getWindow().getDecorView());
            assertTrue(selector.groupRecycler.isShown());
            // The first album row comes from the Camera bucket. Its height under 300 px checks
            // that it is sized as one row.
            View camera = selector.groupRecycler.getChildAt(0);
            assertTrue(camera.getHeight() < 300);
            // Picking an album hides the list and shows the grid again.
            camera.performClick();
            assertTrue(selector.selectorRecycler.isShown());
            assertFalse(selector.groupRecycler.isShown());
        } finally {
            server.stop();
        }
    }

    /** A gallery past one batch (50 rows): the album shown grows as the next batch comes in, and its grid shows the new pictures. */
    @Test
    public void theAlbumShownTakesInTheNextBatchsPictures() throws Exception {
        ForumServer server = ForumServer.start();
        try {
            BlogPublishActivity editor = openEditor();
            // Two camera pictures, 48 downloads, then three more camera pictures; the second batch
            // waits until the first is on screen.
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
            // Makes 53 rows. Indexes 0 and 1 and 50 to 52 are Camera, and 2 to 49 are Download;
            // each row points at one of the two PNGs by i % 2. With 50-row batches, the first
            // batch holds two Camera pictures and the second adds three.
            for (int i = 0; i < 53; i++) {
                rows.addRow(new Object[] {i < 2 || i >= 50 ? "Camera" : "Download", new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + (i % 2) + ".png").getPath()});
            }
            java.util.concurrent.CountDownLatch secondBatch = new java.util.concurrent.CountDownLatch(1);
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(new android.database.CursorWrapper(rows) {
                @Override public String getString(int column) {
                    try {
                        // Reading any string at position 50, the first row of the second batch,
                        // blocks until the latch is released. That way the first batch reaches the
                        // screen on its own.
                        if (getPosition() == 50) {
                            secondBatch.await();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is rethrown unchecked, because getString cannot throw
                        // InterruptedException.
                        throw new IllegalStateException(e);
                    }
                    return super.getString(column);
                }
            }));
            PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class,
                    started(editor, PictureSelectorActivity.class)).setup().get();
            RecyclerView grid = selector.selectorRecycler;
            // The counts of 3 before the release and 6 after match the Camera pictures, 2 and then
            // 5, plus one more item each time.
            waitFor(() -> grid.getAdapter().getItemCount() == 3);
            layout(selector.getWindow().getDecorView());
            assertEquals(3, grid.getChildCount());

            // The grid is told of the new rows as rows inserted, so the count it is told keeps up
            // with the adapter's.
            int[] told = {grid.getAdapter().getItemCount()};
            grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() { told[0] = grid.getAdapter().getItemCount(); }
                @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
                @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
            });
            // Releases the blocked cursor so the second batch loads.
            secondBatch.countDown();
            waitFor(() -> grid.getAdapter().getItemCount() == 6);
            assertEquals(6, told[0]);
            layout(selector.getWindow().getDecorView());
            // Idles a second of shadow time after layout so the new rows are bound before the
            // children are counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(6, grid.getChildCount());
            // Position 5 is the last of the six items, and its content description is checked
            // against the expected text.
            assertEquals("图片5", grid.findViewHolderForAdapterPosition(5).itemView.getContentDescription().toString());
        } finally {
            server.stop();
        }
    }
}
