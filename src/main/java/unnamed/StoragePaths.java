/*
 * Resolves the app's working directories and creates them on demand, splitting them between the
 * internal files directory (camera cache, icons, video) and shared external storage (log,
 * pictures, themes, DCIM photos). Most getters build a File and pass its path to
 * FileUtils.getOrCreateDir; the internal ones first go through FileUtils.getOrCreateSubDir and
 * return null when that gives null. The last two methods report the free and total space of the
 * data partition from StatFs.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.dorbebex.club.HwFansApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoragePaths {
    public static final String WISEVIDEO_DIR = "wisevideo";
    public static final String VIDEO_CACHE_DIR = "video_cache";
    public static final String CAMERA_CACHE_DIR = "cache_pic_cammera";
    public static final String ICON_DIR = "dir_icon";
    public static final String THEME_DIR = "theme";
    public static final String HONOR_CLUB_DIR = "honor_club";
    public static final String HONOR_CLUB_TEMP_DIR = "honor_club/temp";

    public StoragePaths() {
    }

    public static final File getLogDir() {
        // The log folder sits under the public Documents directory, named by
        // ResourceUtils.getAppFolderName() followed by /log/.
        File logDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ResourceUtils.getAppFolderName() + "/log/");
        return FileUtils.getOrCreateDir(logDir.getPath());
    }

    public static final File getThemeDir() {
        File themeDir = ResourceUtils.getAppContext().getExternalFilesDir("theme");
        // getExternalFilesDir returns null when shared storage is not available, and that null is
        // passed on to the caller.
        if (themeDir != null) {
            return FileUtils.getOrCreateDir(themeDir.getPath());
        } else {
            return null;
        }
    }

    public static final File getThemesDir() {
        File themesDir = new File(Environment.getExternalStorageDirectory(), "/Honor/Themes");
        return FileUtils.getOrCreateDir(themesDir.getPath());
    }

    public static final File getCameraCacheDir() {
        File cacheDir = FileUtils.getOrCreateSubDir(HwFansApplication.getInstance().getFilesDir(), "cache_pic_cammera");
        return cacheDir != null ? FileUtils.getOrCreateDir(cacheDir.getPath()) : null;
    }

    public static final File getVideoCacheDir() {
        // The video cache is a video_cache subdirectory of whatever getWiseVideoDir returns, so
        // each call resolves that parent first.
        File parentDir = getWiseVideoDir();
        File cacheDir = FileUtils.getOrCreateSubDir(parentDir, "video_cache");
        return cacheDir != null ? FileUtils.getOrCreateDir(cacheDir.getPath()) : null;
    }

    public static final File getWiseVideoDir() {
        File videoDir = FileUtils.getOrCreateSubDir(HwFansApplication.getInstance().getFilesDir(), "wisevideo");
        return videoDir != null ? FileUtils.getOrCreateDir(videoDir.getPath()) : null;
    }

    public static final File getIconDir() {
        File iconDir = FileUtils.getOrCreateSubDir(HwFansApplication.getInstance().getFilesDir(), "dir_icon");
        return iconDir != null ? FileUtils.getOrCreateDir(iconDir.getPath()) : null;
    }

    public static final File getPicturesDir() {
        File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "honor_club");
        return FileUtils.getOrCreateDir(picturesDir.getPath());
    }

    public static final File getTempPicturesDir() {
        File tempDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "honor_club/temp");
        return FileUtils.getOrCreateDir(tempDir.getPath());
    }

    public static File createPhotoFile() {
        File cameraDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Returns null only when the DCIM/Camera folder is missing and cannot be created.
        if (!(cameraDir.exists() || cameraDir.mkdirs())) {
            return null;
        }
        // The name is IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, so two calls within the
        // same second give the same path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timestamp = dateFormat.format(new Date());
        StringBuilder builder = new StringBuilder();
        builder.append(cameraDir.getPath());
        builder.append(File.separator);
        builder.append("IMG_");
        builder.append(timestamp);
        builder.append(".jpg");
        // Only the path is built; no file is created on disk.
        return new File(builder.toString());
    }

    public static long getAvailableSpace(Context context) {
        String rootPath = Environment.getDataDirectory().getPath();
        StatFs fs = new StatFs(rootPath);
        long blockSize = fs.getBlockSize();
        // The multiplication by the long block size widens the int block count to long; for
        // example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes, beyond int range.
        long total = fs.getAvailableBlocks() * blockSize;
        Logger2.logInfo("formater  " + Formatter.formatFileSize(context, total));
        return total;
    }

    public static String getTotalSpace(Context context) {
        String rootPath = Environment.getDataDirectory().getPath();
        StatFs fs = new StatFs(rootPath);
        long blockSize = fs.getBlockSize();
        long totalBlocks = fs.getBlockCount();
        fs.getAvailableBlocks();
        // The same calculation over all blocks, returned as a human-readable size string from
        // Formatter.formatFileSize rather than as bytes.
        long total = totalBlocks * blockSize;
        return Formatter.formatFileSize(context, total);
    }
}
