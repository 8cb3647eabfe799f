/*
 * Before each test, a 40x30 PNG is written to a temp file, the camera and media permissions are
 * granted, and a content provider is registered under the MediaStore authority that answers every
 * query with one row pointing at that file, so the picker's gallery holds exactly that picture.
 * The setup then signs in, opens a conversation with user 1002, taps the send-image button,
 * follows to the selector, waits for the grid and taps its last cell. One test sends from the
 * selector, passes the result back to the chat and expects an upload path in the server's
 * messages. The other sends from the preview and expects the selector to finish with
 * RESULT_CODE_PICKED and the file's name.
 */
package com.dorbebex.club.module.mine.activity;

import static com.dorbebex.club.module.mine.MineTab.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.MineTab;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
// The picture is scaled and compressed before the upload: that needs real decoding (the legacy
// shadows give no MIME type, and the upload then fails as an unsupported picture).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivateMessagePictureSelectorActivityTest {
    private MineTab tab;
    private File picture;
    private MineMessageDetailsActivity chat;
    private Intent pick;
    private PrivateMessagePictureSelectorActivity selector;

    @Before
    public void pickAPictureInTheConversation() throws Exception {
        picture = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality of 100 has no effect here.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The phone's gallery holds one picture, and the user lets the app read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The single row puts the file in a bucket named "Camera", with its absolute path in the
        // DATA column.
        MatrixCursor gallery = new MatrixCursor(new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA});
        gallery.addRow(new Object[]{"Camera", picture.getPath()});
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // The query ignores its URI, projection and selection, so any MediaStore query the
            // picker makes gets this same cursor.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return gallery; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The user has told the save-net question not to come back (it may otherwise come up over
        // these screens on mobile data).
        new unnamed.NetSettings(RuntimeEnvironment.getApplication()).setNoReminder(true);
        tab = new MineTab().signIn("1001");
        Intent intent = new Intent(tab.main, MineMessageDetailsActivity.class).putExtra("hisUid", 1002).putExtra("nickName", "PhotoFan");
        chat = Robolectric.buildActivity(MineMessageDetailsActivity.class, intent).setup().get();

        // The picker refuses a second start within a second; the clock starts over in each test.
        PrivateMessagePictureSelectorActivity.lastLaunchTime = 0;
        chat.findViewById(R.id.send_img).performClick();
        // Peeking leaves the intent for follow to consume. It is kept in pick, to be handed back
        // as the request when the result is delivered.
        pick = shadowOf(chat).peekNextStartedActivity();
        selector = tab.follow(chat, PrivateMessagePictureSelectorActivity.class);
        RecyclerView grid = selector.findViewById(R.id.recycler_pic_selector);
        // The wait requires every item to be laid out as a child, so getChildAt(count - 1) is the
        // adapter's last item.
        waitFor(() -> grid.getAdapter().getItemCount() > 0 && grid.getChildCount() == grid.getAdapter().getItemCount());
        grid.getChildAt(grid.getChildCount() - 1).performClick();
    }

    @After
    public void close() {
        tab.close();
    }

    @Test
    public void aPicturePickedInTheConversationIsUploadedAndSent() throws Exception {
        selector.sendButton.performClick();
        // Robolectric does not carry a result between activities built separately, so the
        // selector's result code and intent are delivered to the chat by hand, as the answer to
        // pick.
        shadowOf(chat).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

        // The dump is parsed as JSON and only its "messages" part is searched, so an upload path
        // elsewhere in the data does not count.
        waitFor(() -> JsonParser.parseString(tab.server.getData().dump()).getAsJsonObject().get("messages").toString().contains("uploads/"));
    }

    @Test
    public void sendingFromThePreviewHandsThePictureBack() throws Exception {
        selector.findViewById(R.id.ll_preview).performClick();
        PrivateMessagePicturePreviewActivity preview = tab.follow(selector, PrivateMessagePicturePreviewActivity.class);

        preview.sendView.performClick();

        assertTrue(selector.isFinishing());
        // The result must carry RESULT_CODE_PICKED, and its PICKED_RESULT_KEY extra must include
        // the temp file's name, so it names the picture picked in the grid.
        assertEquals(PrivateMessagePictureSelectorActivity.RESULT_CODE_PICKED, shadowOf(selector).getResultCode());
        assertTrue(shadowOf(selector).getResultIntent().getStringExtra(PrivateMessagePictureSelectorActivity.PICKED_RESULT_KEY).contains(picture.getName()));
    }
}
