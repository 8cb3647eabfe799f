/*
 * Copies the picture the browser shows from the image cache into a honorclub folder under the
 * app's external DCIM directory. save picks the URL and runs copyToGallery on a new thread. It
 * then returns to the main thread to report the result with a toast and, on success, to tell the
 * media scanner about the new file.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves the picture shown in the browser into the app's DCIM folder: the original when it is
 * loaded, otherwise the thumbnail, taken from the image cache off the main thread.
 */
public class PictureSaver {

    public static void save(final Context context, BasePicBrowserViewPagerAdapter.BrowserPic pic, int state) {
        if (pic == null) {
            return;
        }
        // The original is used only when its holder reports STATE_LOADED and it has a URL; any
        // other state, such as still loading, falls back to the thumbnail URL.
        boolean original = state == BasePicBrowserViewPagerAdapter.PicHolder.STATE_LOADED
                && !StringUtils.isEmpty(pic.getOriginalUrl());
        final String url = original ? pic.getOriginalUrl() : pic.getThumbUrl();
        // With no URL there is nothing to look up in the cache, so nothing is saved and no toast
        // appears.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The handler is created on the caller's thread but bound to the main looper, so the
        // result runnable runs on the UI thread, where toasts may be shown.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File saved = copyToGallery(context, ImageLoadUtils.getCachedFilePath(context, url), url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved == null) {
                            ToastUtils.showRes(R.string.msg_save_picture_fail);
                        } else {
                            FileUtils.notifyMediaScanner(saved);
                            ToastUtils.show(context.getString(R.string.msg_save_picture_done, saved.getParent()));
                        }
                    }
                });
            }
        }).start();
    }

    /** The copy, or null when the cached file is missing or cannot be copied. */
    public static File copyToGallery(Context context, String cachedPath, String url) {
        if (StringUtils.isEmpty(cachedPath) || !new File(cachedPath).isFile()) {
            return null;
        }
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "honorclub");
        // exists is checked first because mkdirs returns false for a directory that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The extension follows the URL, not the file contents: the name is IMG_ plus the current
        // milliseconds, ending in .gif only when UrlUtils.isGifUrl accepts the URL.
        String ext = UrlUtils.isGifUrl(url) ? ".gif" : ".jpg";
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
        // Both streams close on every path; any IOException while opening or copying gives null,
        // which save reports as a failure.
        try (InputStream in = new FileInputStream(cachedPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            return null;
        }
    }
}
