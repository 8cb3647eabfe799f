/*
 * A Glide bitmap transformation. transform center-crops the image to the target size, paints the
 * crop through a BitmapShader into a pooled ARGB_8888 bitmap and draws a rounded rectangle with
 * it. Plain rectangles drawn over the rounded corners square them again. The string from key()
 * drives the disk cache key, equals and hashCode, so Glide caches results of a different radius,
 * size or corner type separately.
 */
package com.dorbebex.club.utils.glide_agent.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an image to the size asked (or the target's) and rounds its corners: all four, only the
 * top two or only the bottom two.
 */
public class RoundTransform extends BitmapTransformation {
    private static final String ID = "com.dorbebex.club.utils.glide_agent.transform.RoundTransform";

    /**
     * Which corners are rounded.
     */
    public enum RoundType {
        ALL,
        TOP,
        BOTTOM
    }

    private final float radius;
    private int width;
    private int height;
    private RoundType roundType = RoundType.ALL;

    /**
     * @param dp the corners' radius in dp
     */
    public RoundTransform(Context context, int dp) {
        // Converts dp to pixels with the context's density, so 8 dp at density 2.75 gives a 22 px
        // radius.
        this.radius = dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param dp the corners' radius in dp of the screen
     */
    public RoundTransform(int dp) {
        // Uses the system display metrics, so no Context is needed.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The width of the result; 0 takes the target's.
     */
    public RoundTransform setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * The height of the result; 0 takes the target's.
     */
    public RoundTransform setHeight(int height) {
        this.height = height;
        return this;
    }

    public RoundTransform setRoundType(RoundType roundType) {
        this.roundType = roundType == null ? RoundType.ALL : roundType;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // An explicit width or height wins over Glide's out size.
        int w = width > 0 ? width : outWidth;
        int h = height > 0 ? height : outHeight;
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, w, h);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats the edge pixels past the border. The shader lines the crop up with the
        // canvas origin, so any shape drawn with this paint shows the matching part of the image.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The corners that stay square are painted over with the plain image.
        if (roundType == RoundType.TOP) {
            // For TOP, a band as tall as the radius along the bottom edge is repainted square,
            // covering the two lower rounded corners; BOTTOM does the same along the top edge.
            canvas.drawRect(0f, rect.bottom - radius, rect.right, rect.bottom, paint);
        } else if (roundType == RoundType.BOTTOM) {
            canvas.drawRect(0f, 0f, rect.right, radius, paint);
        }
        // The intermediate crop goes back to the pool only when centerCrop made a new bitmap,
        // because toTransform itself is managed by Glide.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    private String key() {
        // Example: radius 22.0, a 0x0 size and TOP give the ID followed by "22.0/0x0/TOP".
        return ID + radius + "/" + width + "x" + height + "/" + roundType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundTransform && ((RoundTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
