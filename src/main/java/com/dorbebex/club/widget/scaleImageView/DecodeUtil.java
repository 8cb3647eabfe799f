/*
 * Computes a zoom factor for an image file by decoding it fully and comparing its pixel size with
 * the screen size from FansCommon. An empty path, or a decode that fails or runs out of memory,
 * gives 2.0.
 */
package com.dorbebex.club.widget.scaleImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dorbebex.club.FansCommon;

public class DecodeUtil {
    public static float getImageScale(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 2.0f;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return 2.0f;
        }
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        int width = FansCommon.getScreenWidth(context);
        int height = FansCommon.getScreenHeight(context);
        float scale;
        // Every branch but the last gives screen width over image width. For example, a 540 px
        // wide image on a 1080 px screen gives 2.0. Only an image equal to the screen in one
        // dimension and not larger in the other gets 1.0.
        if (bWidth > width && bHeight > height) {
            // 横向原图>屏幕宽 && 纵向原图>屏幕高
            scale = width * 1.0f / bWidth;
        } else if (bWidth < width && bHeight < height) {
            // 都比屏幕小
            scale = width * 1.0f / bWidth;
        } else if (bWidth <= width && bHeight > height) {
            // 以下两种需要根据一边等比缩放
            scale = width * 1.0f / bWidth;
        } else if (bWidth > width && bHeight <= height) {
            scale = width * 1.0f / bWidth;
        } else {
            // 其余情况保持原比例
            scale = 1.0f;
        }
        // The bitmap was decoded only to read its size, so it is freed before returning.
        bitmap.recycle();
        return scale;
    }
}
