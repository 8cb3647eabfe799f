/*
 * Uploads a small hand-built JPEG through ImageUploader as an original picture and checks what
 * reached the local ForumServer: the same bytes, but with the two bytes at the GPS tag position
 * set to zero. sentAsOriginal starts the server, signs in and opens AboutUsActivity through
 * helpers from other tests. It then writes the picture to a temporary file, uploads it and waits
 * for the callback's URL. Finally it reads the stored request body back from that URL, and its
 * finally block closes the screens and stops the server.
 */
package unnamed;

import static com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest.await;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorbebex.club.bean.UploadUrlInfo;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.mine.activity.AboutUsActivity;
import com.dorbebex.club.module.petalshop.activity.PetalShopConfirmOrderActivityTest;
import com.dorbebex.club.module.petalshop.activity.PetalShopGiftActivityTest;
import com.dorbebex.club.module.photograph.fragment.PhotographFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    /** A JPEG whose EXIF names a GPS block (tag 0x8825 at offset 22) holding a latitude. */
    private static final byte[] JPEG = {
            (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 50, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, (byte) 0x88, 0x25, 0, 4, 0, 0, 0, 1, 0, 0, 0, 26, 0, 0, 0, 0,
            0, 1, 0, 1, 0, 2, 0, 0, 0, 2, 'N', 0, 0, 0, 0, 0, 0, 0,
            (byte) 0xFF, (byte) 0xD9};

    @Test
    public void anOriginalPictureIsSentWithItsGpsTagBlanked() throws Exception {
        // The expected bytes are the input with offsets 22 and 23 zeroed and everything else left
        // alone, so the check fails if any other byte changes or if the tag survives.
        byte[] expected = JPEG.clone();
        expected[22] = 0;
        expected[23] = 0;
        // ISO-8859-1 maps every byte to exactly one char, so the raw picture can be found as a
        // substring of the whole request body, form wrapper included.
        assertTrue(sentAsOriginal(JPEG, "gps").contains(new String(expected, StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void aCameraPictureWithItsJfifHeadIsSentWithItsGpsTagBlanked() throws Exception {
        // The same picture behind the APP0 (JFIF) segment a camera writes first: 18 bytes more.
        byte[] app0 = {(byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0};
        byte[] jpeg = new byte[JPEG.length + app0.length];
        // The copies go in this order: the two-byte start marker, then the APP0 segment, then the
        // rest of the picture. That moves the GPS tag from offset 22 to 22 + 18 = 40.
        System.arraycopy(JPEG, 0, jpeg, 0, 2);
        System.arraycopy(app0, 0, jpeg, 2, app0.length);
        System.arraycopy(JPEG, 2, jpeg, 2 + app0.length, JPEG.length - 2);
        byte[] expected = jpeg.clone();
        expected[22 + app0.length] = 0;
        expected[23 + app0.length] = 0;
        assertTrue(sentAsOriginal(jpeg, "jfif").contains(new String(expected, StandardCharsets.ISO_8859_1)));
    }

    /** Uploads the picture as an original, signed in, and returns the request body the stand-in kept. */
    private static String sentAsOriginal(byte[] jpeg, String name) throws Exception {
        forumserver.ForumServer server = forumserver.ForumServer.start();
        try {
            PetalShopGiftActivityTest.signIn();
            AboutUsActivity activity = PetalShopConfirmOrderActivityTest.open(AboutUsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
            File file = File.createTempFile(name, ".jpg");
            Files.write(file.toPath(), jpeg);
            PicItem item = PicItem.create(file.getPath());
            item.setUserOrignal(true);
            // A one-slot array lets the anonymous callback hand back its result. A failure is
            // stored as text beginning "failed: ", so the startsWith("http") check shows the
            // failure message.
            String[] url = new String[1];
            ImageUploader.uploadImage(item, activity, file.getPath(), new UploadCallbacks.UploadCallback<UploadUrlInfo>() {
                @Override
                public void onUploadSuccess(UploadUrlInfo result, int width, int height) {
                    url[0] = result.getUrl();
                }

                @Override
                public void onUploadFailed(boolean error, boolean unsupported, boolean hasMessage, Throwable throwable, String msg) {
                    url[0] = "failed: " + msg;
                }
            });
            // Waits until either callback has filled the slot.
            await(() -> url[0] != null);
            assertTrue(url[0], url[0].startsWith("http"));

            // The stand-in keeps the request body as it came: the picture within its form.
            try (InputStream in = new URL(url[0]).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
        } finally {
            // Runs even when an assertion fails, so opened screens are closed, the shared screen
            // list is emptied and the server is stopped before the next test.
            PhotographFragmentTest.close(PetalShopConfirmOrderActivityTest.screens);
            PetalShopConfirmOrderActivityTest.screens.clear();
            server.stop();
        }
    }
}
