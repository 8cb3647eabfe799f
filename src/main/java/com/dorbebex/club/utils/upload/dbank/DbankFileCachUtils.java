/*
 * Turns a picture path into compressed JPEG data, either as bytes or as a file in the temporary
 * picture cache directory. Both paths run the same checks in order: FileUtils.isPicture, the
 * storage permission request, and that the path is an existing regular file. They then scale the
 * image with BitmapUtils.getScaledBitmap and encode it with BitmapUtils.compressImage. The Safe
 * variants catch IllegalPictureException and return null for bytes and the original path for
 * files.
 */
package com.dorbebex.club.utils.upload.dbank;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dorbebex.club.permission.PermissionsRequestUtil;
import com.dorbebex.club.utils.CachFileUtils;
import com.dorbebex.club.utils.FileUtils;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 临时压缩文件缓存位置管理类
 */
public class DbankFileCachUtils {

    /**
     * Null here also covers a refused permission or a zero-sized bitmap, so callers cannot tell
     * these cases apart.
     */
    public static byte[] generateTempCompressPhotoBytesSafe(Activity context, String path){
        try{
            return generateTempCompressPhotoBytes(context, path);
        }catch(IllegalPictureException e){
            return null;
        }
    }

    public static byte[] generateTempCompressPhotoBytes(Activity context, String path) throws IllegalPictureException {

        if (!FileUtils.isPicture(path)){
            throw new IllegalPictureException();
        }

        //1.读取文件权限
        if (PermissionsRequestUtil.requestMultiPermissions(context, PermissionsRequestUtil.getPermissionStorage()) != 0) {
            return null;
        }

        File mediaFile = new File(path);
        if (!mediaFile.isFile() || !mediaFile.exists()) {
            throw new IllegalPictureException();
        }

        long time1 = System.currentTimeMillis();
        // Portrait and square images are bounded to 1080 wide and landscape ones to 1920 tall.
        Bitmap bitmap = BitmapUtils.getScaledBitmap(path, 1080, 1920);
        LogUtil.SubLogUtil.i("压缩图片1--->"+(System.currentTimeMillis()-time1));
        if (bitmap == null) {
            throw new IllegalPictureException();
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Protects compressImage, whose aspect test divides by the shorter edge.
        if (width == 0 || height == 0) {
            return null;
        }
        return BitmapUtils.compressImage(bitmap);
    }

    /**
     * Falls back to path only on IllegalPictureException; a refused permission or a failed write
     * still yields null.
     */
    public static String generateTempCompressPhotoFileSafe(Activity context, String path, String postfix){
        try{
            return generateTempCompressPhotoFile(context, path, postfix);
        }catch(IllegalPictureException e){
            return path;
        }
    }

    public static String generateTempCompressPhotoFile(Activity context, String path, String postfix) throws IllegalPictureException {

        if (!FileUtils.isPicture(path)){
            throw new IllegalPictureException();
        }

        //1.读取文件权限
        if (PermissionsRequestUtil.requestMultiPermissions(context, PermissionsRequestUtil.getPermissionStorage()) != 0) {
            return null;
        }

        File mediaFile = new File(path);
        if (!mediaFile.isFile() || !mediaFile.exists()) {
            throw new IllegalPictureException();
        }

        String savedDirPath = getCompressedTempPhotoSavedDir();
        long time1 = System.currentTimeMillis();
        // Uses smaller bounds than the byte variant: 720 wide for portrait images and 1280 tall
        // for landscape ones.
        Bitmap bitmap = BitmapUtils.getScaledBitmap(path, 720, 1280);
        LogUtil.SubLogUtil.i("压缩图片1--->"+(System.currentTimeMillis()-time1));
        if (bitmap == null) {
            throw new IllegalPictureException();
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        long time2 = System.currentTimeMillis();
        byte[] bytes = BitmapUtils.compressImage(bitmap);

        LogUtil.SubLogUtil.i("压缩图片2--->"+(System.currentTimeMillis()-time2));

        // The name is seconds since epoch plus a random UUID plus postfix, so two calls within
        // the same second produce different file names.
        String fileName = TimeUtils.getCurrentTimeInMillis() / 1000L + "_" + UUID.randomUUID() + postfix;

        // Returns the full path of the written file, or null when writing fails.
        if(FileUtils.writeDataToFile(savedDirPath,fileName,bytes)){
            return savedDirPath + File.separator + fileName;
        }
        return null;
    }

    /**
     * Creates the cache directory when needed; returns null if it cannot be created and an empty
     * string if its canonical path cannot be resolved.
     */
    public static String getCompressedTempPhotoSavedDir(){
        File dir = CachFileUtils.getPicTempDir();
        if (!dir.exists()) {

            boolean mkdirRet = dir.mkdirs();
            if (!mkdirRet) {
                return null;
            }
        }
        try {
            return dir.getCanonicalPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

}
