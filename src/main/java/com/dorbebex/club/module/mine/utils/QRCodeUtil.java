/*
 * Renders text as a two-colour QR code Bitmap using ZXing's QRCodeWriter. The optional charset,
 * error-correction and margin strings become encoder hints. The resulting BitMatrix is read cell
 * by cell into an ARGB pixel array, which is then copied into a new bitmap. Empty content, a
 * non-positive size or a WriterException all end in null.
 */
package com.dorbebex.club.module.mine.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {


    /**
     * 以UTF-8编码、H纠错等级、边距2生成黑白二维码
     * @param content    二维码的内容
     * @param width      二维码图片宽度
     * @param height     二维码图片高度
     * @return 生成的二维码Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Fixes the defaults named in the Javadoc, so callers supply only the text and the size.
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "2",
                Color.BLACK, Color.WHITE);
    }

    /**
     * @param content          二维码的内容
     * @param width            二维码图片宽度
     * @param height           二维码图片高度
     * @param characterSet     编码方式
     * @param error_correction 纠错等级。有L/M/Q/H这四个等级
     * @param margin           空白边距，应设置为0-4
     * @param color_black      二维码中黑色色块的Color值
     * @param color_white      二维码中空白区域的Color值
     * @return 生成的二维码Bitmap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            @Nullable String characterSet, @Nullable String error_correction,
                                            @Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {
        // 生成二维码图片, 格式为BitMatrix
        if (TextUtils.isEmpty(content))
            return null;
        // A width or height of zero or less returns null before reaching the encoder and
        // Bitmap.createBitmap.
        if (width <= 0 || height <= 0)
            return null;
        BitMatrix matrix;
        try {
            // Each hint is added only when its string is non-empty; an omitted one leaves ZXing's
            // own default in force.
            Hashtable<EncodeHintType, String> ht = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                ht.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                ht.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                // The margin is counted in QR modules, not pixels, and is passed as text for the
                // encoder to read.
                ht.put(EncodeHintType.MARGIN, margin);
            }
            matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, ht);
            // Row-major layout: with width 200, the cell (x 5, y 2) lands at index 2*200+5 = 405,
            // the same stride that setPixels receives.
            int[] pixels = new int[width * height];
            // 生成二维码图片的格式
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A set bit is a dark module and gets color_black; every other cell gets
                    // color_white.
                    if (matrix.get(x, y))
                        pixels[y * width + x] = color_black;
                    else
                        pixels[y * width + x] = color_white;
                }
            }
            // ARGB_8888 keeps the full alpha channel of the two colour ints.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // After the trace is printed, control falls through to the final return null.
            e.printStackTrace();
        }
        return null;
    }

}
