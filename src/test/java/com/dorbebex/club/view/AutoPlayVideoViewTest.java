/*
 * Runs Glide image loads under Robolectric's native graphics mode and checks the pixels that come
 * out. Both tests write a 64x64 solid red PNG to a temporary folder and poll the main looper until
 * Glide hands the view a drawable. One test loads a cover into AutoPlayVideoView's first child.
 * The other applies RoundTransform and checks that a corner pixel is transparent while the centre
 * stays red.
 */
package com.dorbebex.club.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoPlayVideoViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * TemporaryFolder.newFile fails if the name already exists, and the name is always cover.png,
     * so this may be called only once per test.
     */
    private File redImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Glide decodes on its own threads and delivers on the main looper. The loop therefore sleeps
     * and then idles that looper, for up to 100 rounds of 50 ms (about 5 s), and returns null if
     * no drawable ever arrived.
     */
    private static Drawable waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void theCoverImageLoadsThroughGlideIntoTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoPlayVideoView video = new AutoPlayVideoView(activity);
        activity.setContentView(video);
        ImageView cover = (ImageView) video.getChildAt(0);
        // The cover is laid out at 64x64, so a target size exists when Glide asks the view for
        // one.
        cover.layout(0, 0, 64, 64);

        video.setCoverImageUrl(64, 64, "file://" + redImage().getPath());

        Drawable loaded = waitForImage(cover);
        assertNotNull(loaded);
        // The centre pixel (32, 32) must be the red that was written, which shows that the file
        // was decoded into this very view.
        assertEquals(Color.RED, ((BitmapDrawable) loaded).getBitmap().getPixel(32, 32));
    }

    @Test
    public void theRoundTransformLeavesTheCornersClear() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        // override(64, 64) fixes the load size, so Glide need not wait for this ImageView to be
        // measured.
        Glide.with(activity).load(redImage()).transform(new RoundTransform(activity, 8).setWidth(64).setHeight(64))
                .override(64, 64)
                .into(view);

        Bitmap result = ((BitmapDrawable) waitForImage(view)).getBitmap();
        assertEquals(64, result.getWidth());
        // The corner pixel must be fully transparent while the centre keeps its red, and hasAlpha
        // confirms that the result carries an alpha channel.
        assertEquals(Color.TRANSPARENT, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(32, 32));
        assertTrue(result.hasAlpha());
    }
}
