/*
 * Only builds a path and does not create the file itself.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The file a photo taken for a post is written to, in the app's own pictures folder.
 */
public class CameraFileHelper {

    /** A new file named by the time, or null when the folder cannot be made. */
    public static File createCameraFile() {
        Context context = AppContextHolder.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so the folder falls
        // back to internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Names are unique only per millisecond: two calls in the same millisecond get the same
        // file.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
