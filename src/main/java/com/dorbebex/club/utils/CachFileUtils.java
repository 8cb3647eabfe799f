/*
 * Resolves the app's storage locations and reports internal storage space. Picture temp and save
 * folders sit under the shared Pictures directory. Video, camera cache and app icon folders sit
 * under the app's private files directory, with the video cache nested inside the video folder.
 * Each folder path passes through FileUtils.createFile, and a null is passed on.
 * getOutputMediaFile builds a timestamped photo path under DCIM/Camera.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.dorbebex.club.HwFansApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CachFileUtils {

    /**
     * These are relative names only: the first two are joined to the public Pictures directory,
     * and the rest to the app's files directory. Each trailing comment labels the constant on the
     * next line.
     */
    public static final String // 图片临时目录
    CACHE_PIC_TEMP = "honor_club/temp",// 图片保存目录
    CACHE_PIC_SAVE = "honor_club", // 视频目录
    SDCARD_VIDEO_DIR = "wisevideo",// 视频缓存目录
    SDCARD_VIDEO_CACHE_DIR = "video_cache",// 图片相机缓存  应用全局缓存图片
    CACHE_PIC_CAMMERA_DIR = "cache_pic_cammera", // 应用图标 图片目录
    CACHE_APP_ICON_DIR = "dir_icon";

    /**
     * 获取图片临时目录
     * 指定目录：Pictures/honor_club/temp
     */
    public static final File getPicTempDir() {
        File dirFile;
        File tempcdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CACHE_PIC_TEMP);
        File dir = tempcdir;
        dirFile = FileUtils.createFile(dir.getPath());
        return dirFile;
    }

    /**
     * 获取图片保存目录
     * 指定目录：Pictures/honor_club
     */
    public static final File getPicSaveDir() {
        File dirFile;
        File tempcdir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CACHE_PIC_SAVE);
        File dir = tempcdir;
        dirFile = FileUtils.createFile(dir.getPath());
        return dirFile;
    }

    /**
     * 录制视频目录
     */
    public static final File getVideoDir() {
        File dirFile2 = FileUtils.createFile(
                HwFansApplication.getContext().getFilesDir(),
                SDCARD_VIDEO_DIR);
        return dirFile2 != null ? FileUtils.createFile(dirFile2
                .getPath()) : null;
    }

    /**
     * 缓存视频目录
     */
    public static final File getCacheVideoDir() {
        File dir;
        // getVideoDir may return null and is passed straight in, so that case depends on
        // FileUtils.createFile.
        dir = FileUtils.createFile(getVideoDir(),
                SDCARD_VIDEO_CACHE_DIR);
        return dir != null ? FileUtils.createFile(dir.getPath()) : null;
    }

    /**
     * 缓存图片相机目录
     */
    public static final File getCachePicCamerDir() {
        File dirfile = FileUtils.createFile(
                HwFansApplication.getContext()
                        .getFilesDir(), CACHE_PIC_CAMMERA_DIR);
        if (dirfile != null) {
            dirfile = FileUtils.createFile(dirfile.getPath());
        }
        return dirfile;
    }

    /**
     * 缓存应用图标目录
     */
    public static final File getCacheAppIconDir() {
        File dirfile = FileUtils.createFile(
                HwFansApplication
                        .getContext().getFilesDir(), CACHE_APP_ICON_DIR);
        if (dirfile != null) {
            dirfile = FileUtils.createFile(dirfile.getPath());
        }
        return dirfile;
    }

    /**
     * 拍照生成文件路径
     */
    public static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");
        // If the folder is missing and cannot be created, null is returned, so callers must check
        // the result.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }

        }
        // The name has one-second resolution, so two calls within the same second give the same
        // path, and the file itself is not created here. The fixed locale keeps the digits
        // independent of the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return mediaFile;
    }

    /**
     * 获取内部存储总空间
     *
     * @return 格式化后的内部存储大小
     */
    @SuppressWarnings("deprecation")
    public static String getInternalToatalSpace(Context context) {
        String dir = new File(Environment.getDataDirectory().getPath()).getPath();
        StatFs sf = new StatFs(dir);
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 获取所有数据块数
        long allBlocks = sf.getBlockCount();

        // 空闲的数据块的数量
        long availableBlocks = sf.getAvailableBlocks();

        // blockSize is held as a long, so the product is computed in long and does not overflow
        // int. For example, 4096-byte blocks times 2,000,000 blocks give 8,192,000,000 bytes,
        // which formatFileSize turns into a short readable string.
        return Formatter.formatFileSize(context, blockSize * allBlocks);
    }

    /**
     * 获取内部存储可用空间
     *
     * @return 可用空间大小(Byte)
     */
    public static long getAvailableSpace(Context context) {
        String dir = new File(Environment.getDataDirectory().getPath()).getPath();
        StatFs sf = new StatFs(dir);
        // 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        // 空闲的数据块的数量
        long availableBlocks = sf.getAvailableBlocks();
        // Unlike getInternalToatalSpace, this returns raw bytes, and the formatted value is only
        // logged.
        long availableInternalMemorySize = availableBlocks * blockSize;
        LogUtil.i("formater  " + Formatter.formatFileSize(context, availableInternalMemorySize));
        return availableInternalMemorySize;
    }

}
