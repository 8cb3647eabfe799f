/*
 * Names the app's folders: compressed pictures go in the cache, downloads and themes in the app's
 * files. The Files are only named here, so callers create the folders themselves.
 */
package unnamed;

import java.io.File;

/**
 * The app's own folders: compressed pictures waiting for upload in the cache, downloads and
 * themes in the app's files.
 */
public class AppDirs {

    public static File getCompressDir() {
        // The system may clear the cache folder, so nothing here must be kept for long.
        return new File(AppContextHolder.getContext().getCacheDir(), "compress");
    }

    public static File getDownloadDir() {
        return new File(AppContextHolder.getContext().getFilesDir(), "download");
    }

    public static File getThemeDir() {
        return new File(AppContextHolder.getContext().getFilesDir(), "theme");
    }
}
