/*
 * Reads a JPEG's EXIF through the app's reader and passes to the Callback an ExifResult holding
 * the start and end index of the item's e_ifd_id entry, or null when the reader gives no item. The
 * file itself is only read.
 */
package unnamed;

import android.app.Activity;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.jpg_exif.JpegUtils;

import java.io.File;

/**
 * Finds where a JPEG's EXIF data keeps its GPS entry, so that an upload can send that range as
 * zeros and the file on disk stays as it is.
 */
public class ExifCleaner {
    public interface Callback {
        /** The GPS entry's range, or null when the picture carries none. */
        void onResult(ExifResult result);
    }

    /**
     * Reads the file off the main thread with the app's own EXIF reader (jpg_exif) and answers on
     * it: the GPS entry's tag in the file, which the upload sends as zeros, or null.
     */
    public static void removeGps(Activity activity, final File file, final Callback callback) {
        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        JpegUtils.readExifByAsyncTask((BaseActivity) activity, file, item -> callback.onResult(
                item == null ? null : new ExifResult(item.e_ifd_id.getIndexStart(), item.e_ifd_id.getIndexEnd())));
    }
}
