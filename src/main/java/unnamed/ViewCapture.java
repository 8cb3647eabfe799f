/*
 * Does two independent jobs. capture renders a laid-out view into a new bitmap. saveBitmap and
 * saveToGallery insert an image entry into the media store and write the bitmap into it as PNG,
 * returning whether that worked.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws a view into a bitmap and saves bitmaps into the phone's pictures, under
 * Pictures/&lt;folder&gt;.
 */
public class ViewCapture {

    /** The default folder of saved pictures. */
    public static final String DEFAULT_FOLDER = "honorclub";

    /**
     * The view as it is drawn now; null when it has not been laid out yet.
     */
    public static Bitmap capture(View view) {
        // A view not yet laid out has zero size, and a bitmap cannot be made from it.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 view needs 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureBitmap(View view) {
        return capture(view);
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        return saveToGallery(context, bitmap, name, DEFAULT_FOLDER);
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String name, String folder) {
        return saveToGallery(context, bitmap, name, folder);
    }

    /**
     * Saves the bitmap as a PNG named name; false when there is nothing to save or it could not be
     * written.
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap, String name, String folder) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The PNG extension is appended, so the name shot is stored as shot.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The folder is passed only from Android 10 on; on older versions it has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // A null stream counts as failure; the quality value 100 has no effect for lossless
            // PNG.
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger2.logError("ViewCapture save failed: " + e.getMessage());
            return false;
        }
    }
}
