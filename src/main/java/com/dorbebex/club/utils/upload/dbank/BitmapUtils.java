/*
 * Decodes an image file into a bitmap whose controlling edge fits a target size, and encodes a
 * bitmap as JPEG bytes under a size limit in KB. Decoding reads only the header first to choose an
 * inSampleSize, using the width for portrait or square images and the height for landscape ones.
 * It then decodes the sampled pixels and, if that edge is still too big, applies an exact filtered
 * scale. compressImage(Bitmap) picks a KB limit from the aspect ratio and passes it to
 * compressImage(Bitmap, int), which lowers JPEG quality until the bytes fit or quality reaches 2.
 */
package com.dorbebex.club.utils.upload.dbank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Default JPEG size limit in KB used by compressImage(Bitmap).
     */
    public static final int MAX_IMAGE=1000;


    /**
     * 按尺寸比例缩放图片
     */
    public static Bitmap getScaledBitmap(String photoPath,int width,int height){
        // Delegates to getScaledBitmap2, which checks only the width of portrait and square images
        // and only the height of landscape ones, so the other edge may exceed its argument.
        return getScaledBitmap2(photoPath,width,height);
    }

    /**
     * 按尺寸比例缩放图片
     */
    public static Bitmap getScaledBitmap1(String photoPath,int width,int height ){
        if (StringUtil.isEmpty(photoPath))

            return null;
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        Bitmap bitmap = null;
        boolean isVertical = false;//图片是否为竖直类型
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(photoPath, opt);//仅得到图片的属性,不返回图片
        if ( TextUtils.isEmpty(opt.outMimeType) || opt.mCancel == true || opt.outWidth == -1 || opt.outHeight == -1 ) {
            return null;
        }
        int orientation = opt.outHeight - opt.outWidth;
        isVertical = orientation >= 0 ? true : false;

        if ( isVertical ) {//图片为竖直类型，按宽度采样
            opt.inJustDecodeBounds = false;//得到图片资源
            int value = Math.round((float)opt.outWidth / (float)width);
            opt.inSampleSize = Math.max(1, value);
        } else {//图片为横向类型
            opt.inJustDecodeBounds = false;//得到图片资源
            int heightValue = Math.round((float)opt.outHeight / (float)height);
            opt.inSampleSize = Math.max(1, heightValue);
        }
        try{
            bitmap = BitmapFactory.decodeFile(photoPath, opt);
        }catch (OutOfMemoryError e){
            opt.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(photoPath, opt);
        }
        if( bitmap != null ) {
            if ( isVertical == true ){
                if(bitmap.getWidth() > width) {
                    Matrix matrix = new Matrix();
                    float scale = (float)width/bitmap.getWidth();
                    matrix.postScale(scale, scale);
                    return Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                return bitmap;

            } else {
                if(bitmap.getHeight() > height) {
                    Matrix matrix = new Matrix();
                    float scale = (float)height/bitmap.getHeight();
                    matrix.postScale(scale, scale);
                    return Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                return bitmap;
            }

        }
        return null;
    }
    /**
     * 在后台线程中缩放一张固定路径的图片
     */
    public static void getScaledBitmap(){
        // Runs the fixed-path scale on AsyncTask's thread pool so decoding happens off the calling
        // thread; the returned bitmap is discarded.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                String photoPath = "/storage/emulated/0/Pictures/huafans/150041ufldktnqzzgsofmz.jpg";
                getScaledBitmap(photoPath,1000,1000);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    
    public static Bitmap getScaledBitmap2(String photoPath,int width,int height ){

        if (StringUtil.isEmpty(photoPath))
            return null;


        Bitmap bitmap = null;
        boolean isVertical = false;//图片是否为竖直类型
        final BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inJustDecodeBounds = true;
        // On API 28 and later, ImageDecoder decodes the file so that its header callback can copy
        // the colour space into ops.inPreferredColorSpace for the BitmapFactory decodes below; the
        // decoded bitmap is not kept, and any exception or OutOfMemoryError leaves ops unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){

            ImageDecoder.Source source = ImageDecoder.createSource(new File(photoPath));

            try {
                ImageDecoder.decodeBitmap(source, new ImageDecoder.OnHeaderDecodedListener() {
                    @Override
                    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info, @NonNull ImageDecoder.Source source) {
                        ColorSpace cs = info.getColorSpace();
                        ops.inPreferredColorSpace = cs;
                    }
                });
            } catch (OutOfMemoryError | Exception e) {
            }

        }
        // inJustDecodeBounds is still set, so this call fills only outWidth, outHeight and
        // outMimeType without allocating pixels; a missing MIME type or a -1 size then returns
        // null.
        BitmapFactory.decodeFile(photoPath, ops);
        if ( TextUtils.isEmpty(ops.outMimeType) || ops.mCancel == true || ops.outWidth == -1 || ops.outHeight == -1 ) {
            return null;
        }
        int orientation = ops.outHeight - ops.outWidth;
        // Height equal to width counts as vertical, so a square image is bounded by width.
        isVertical = orientation >= 0 ? true : false;

        if ( isVertical ) {//图片为竖直类型，按宽度采样
            ops.inJustDecodeBounds = false;//得到图片资源
            // Example: a 2400x3200 photo with width 1080 gives 2400/1080 = 2.22, which rounds to
            // 2, so the decode yields 1200x1600.
            int value = Math.round((float)ops.outWidth / (float)width);
            ops.inSampleSize = Math.max(1, value);
        } else {//图片为横向类型
            ops.inJustDecodeBounds = false;//得到图片资源
            // Example: a 3200x2400 photo with height 1920 gives 2400/1920 = 1.25, which rounds to
            // 1, so the full image is decoded.
            int heightValue = Math.round((float)ops.outHeight / (float)height);
            ops.inSampleSize = Math.max(1, heightValue);
        }
        try{
            bitmap = BitmapFactory.decodeFile(photoPath, ops);
        }catch (OutOfMemoryError e){
            // Doubles the first sample size and retries once; a second OutOfMemoryError is not
            // caught.
            ops.inSampleSize *= 2;
            bitmap = BitmapFactory.decodeFile(photoPath, ops);
        }

        if( bitmap != null ) {
            if ( isVertical == true ){
                // Continuing the portrait example, 1200 > 1080, so a scale of 0.9 turns 1200x1600
                // into 1080x1440.
                if(bitmap.getWidth() > width) {
                    Matrix matrix = new Matrix();
                    float scale = (float)width/bitmap.getWidth();
                    matrix.postScale(scale, scale);
                    return Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                return bitmap;

            } else {
                // Continuing the landscape example, 2400 > 1920, so a scale of 0.8 gives
                // 2560x1920.
                if(bitmap.getHeight() > height) {
                    Matrix matrix = new Matrix();
                    float scale = (float)height/bitmap.getHeight();
                    matrix.postScale(scale, scale);
                    return Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                return bitmap;
            }

        }
        return null;
    }
    
 
    /**
     * The aspect test uses integer division: 4000x1999 gives 2 and a 2048 KB limit, while
     * 3999x2000 gives 1 and keeps MAX_IMAGE. A zero edge would throw ArithmeticException, and the
     * callers in DbankFileCachUtils check for zero width or height before calling.
     */
    public static byte[] compressImage(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int photoLimit = MAX_IMAGE;

        int maxEdge = Math.max(width, height);
        int minEdge = Math.min(width, height);

        if (maxEdge / minEdge >= 2) {
            photoLimit = 2048;
        }

        return compressImage(bitmap, photoLimit);

    }
    /**
     * Returns JPEG bytes, with maxSize in KB, or null for a null bitmap; it returns the last
     * attempt even when quality 2 still exceeds maxSize * 1024 bytes.
     */
    public static byte[] compressImage(Bitmap bitmap, int maxSize) {
        if(bitmap == null){
            return null;
        }
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int quality = 100;

        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // 压缩图片直到小于maxSize KB

        while (baos.toByteArray().length > maxSize * 1024 && quality > 2) {
            // Clearing the stream makes the next compress replace the previous attempt instead of
            // appending to it.
            baos.reset();

            // Quality drops 100, 90 … 10, then in steps of 2 down to 2, where the loop ends even
            // if the picture is still too large.
            if (quality > 10) {
                quality -= 10;
            } else if (quality > 2) {
                quality -= 2;
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        if(quality == 0){
            ToastUtils.show( "Oversize Uploaded Pictures" );
        }

        byte[] fileBuf = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }

        return fileBuf;
    }
}
