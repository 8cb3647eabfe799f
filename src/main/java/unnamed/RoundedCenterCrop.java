/*
 * Glide transformation that center-crops an image and clips it to rounded corners. An optional
 * target width and height rescale the output size and the radius. cornerType chooses which corners
 * stay round. equals, hashCode and the disk cache key all come from buildCacheKey, so two
 * instances with the same settings count as the same transformation for caching.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorbebex.club.HwFansApplication;

import java.security.MessageDigest;

public class RoundedCenterCrop extends CenterCrop {
    /**
     * Corner radius in pixels as configured. transform may scale it down for a single call without
     * changing this field.
     */
    public int radius;

    /**
     * Zero means unset. When either value is positive, transform derives the output size from it
     * instead of from Glide's requested size.
     */
    public int targetWidth;
    public int targetHeight;
    public CornerType cornerType = CornerType.ALL;

    public RoundedCenterCrop(int radiusId) {
        this(HwFansApplication.getInstance(), radiusId);
    }

    public RoundedCenterCrop(Context context, int radiusId) {
        // The radius is stored as the result of UserSession.dp2px for radiusId.
        this.radius = UserSession.dp2px(context, radiusId);
    }

    /**
     * The setters return this so they can be chained. Set them before the instance is used,
     * because they also change the cache key.
     */
    public RoundedCenterCrop setHeight(int height) {
        targetHeight = height;
        return this;
    }

    public RoundedCenterCrop setCorner(CornerType corner) {
        cornerType = corner;
        return this;
    }

    public RoundedCenterCrop setWidth(int width) {
        targetWidth = width;
        return this;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int radius = this.radius;
        // A zero radius skips the target sizes and the corner mask entirely, so the result is a
        // plain center crop.
        if (radius == 0) {
            return super.transform(pool, toTransform, outWidth, outHeight);
        }

        if (targetWidth > 0 || targetHeight > 0) {
            // Height-only case: the height is capped at the source height and the width keeps the
            // source aspect. A 400x200 source with targetHeight 300 and radius 20 gives 400x200
            // with radius round(200/300*20)=13.
            if (targetWidth == 0) {
                outHeight = Math.min(toTransform.getHeight(), targetHeight);
                outWidth = Math.round(toTransform.getWidth() * 1f / (toTransform.getHeight() * 1f / outHeight));
                radius = Math.round(outHeight * 1f / targetHeight * radius);
            } else if (targetHeight == 0) {
                outWidth = Math.min(toTransform.getWidth(), targetWidth);
                outHeight = Math.round(toTransform.getHeight() * 1f / (toTransform.getWidth() * 1f / outWidth));
                radius = (int) Math.floor(outWidth * 1f / targetWidth * radius);
            } else if (1f * toTransform.getWidth() / targetWidth > 1f * toTransform.getHeight() / targetHeight) {
                outHeight = Math.min(targetHeight, toTransform.getHeight());
                outWidth = Math.round(targetWidth * 1f * outHeight / targetHeight);
                radius = (int) Math.floor(outHeight * 1f / targetHeight * radius);
            } else {
                outWidth = Math.min(targetWidth, toTransform.getWidth());
                outHeight = Math.round(targetHeight * 1f * outWidth / targetWidth);
                radius = (int) Math.floor(outWidth * 1f / targetWidth * radius);
            }
        }

        Bitmap crop = super.transform(pool, toTransform, outWidth, outHeight);
        Bitmap result = createRoundedBitmap(pool, crop, outWidth, outHeight, radius, cornerType);
        // The intermediate crop goes back to the pool unless it is the caller's input bitmap,
        // which Glide still owns.
        if (crop != null && crop != toTransform) {
            pool.put(crop);
        }

        return result;
    }

    /**
     * Returns null for a null source. If any step throws, it returns the source unchanged.
     */
    public Bitmap createRoundedBitmap(BitmapPool pool, Bitmap source, int dstWidth, int dstHeight, int radius, CornerType cornerType) {
        if (source == null) {
            return null;
        }

        try {
            Bitmap set = source;
            // When the source is at least dstWidth wide, it is scaled into a new dstWidth x
            // dstHeight bitmap with ScaleToFit.CENTER, keeping its aspect ratio and centring it. A
            // narrower source is masked as it is.
            if (source.getWidth() >= dstWidth) {
                set = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(set);

                int bWidth = source.getWidth();
                int bHeight = source.getHeight();

                RectF src = new RectF(0.0f, 0.0f, bWidth, bHeight);
                RectF dst = new RectF(0.0f, 0.0f, dstWidth, dstHeight);

                Matrix matrix = new Matrix();
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                Paint paint = new Paint();
                canvas.drawBitmap(source, matrix, paint);
            }

            if (set == null) {
                return null;
            }

            int width = set.getWidth();
            int height = set.getHeight();
            // The output matches the size of the bitmap being masked, taken from the pool when one
            // is free.
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            canvas.save();
            // 绘制透明颜色
            canvas.drawARGB(0, 0, 0, 0);
            // 绘制圆角矩形
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);

            RectF rectF = new RectF(0, 0, width, height);
            // Draws the opaque mask that decides which pixels survive. A black rounded rectangle
            // covers every corner at first.
            canvas.drawRoundRect(rectF, radius, radius, paint);

            // Squares of side radius at each corner. Filling one covers that corner's rounding, so
            // the corner comes out square.
            Rect left_top = new Rect(0, 0, radius, radius);
            Rect right_top = new Rect(width - radius, 0, width, radius);
            Rect left_bottom = new Rect(0, height - radius, radius, height);
            Rect right_bottom = new Rect(width - radius, height - radius, width, height);
            // Each case fills the corners that must stay square. TOP, for example, fills the two
            // bottom squares, leaving only the top corners round. ALL matches no case, so all four
            // corners stay round.
            switch (cornerType) {
                case TOP:
                    canvas.drawRect(left_bottom, paint);
                    canvas.drawRect(right_bottom, paint);
                    break;
                case LEFT:
                    canvas.drawRect(right_top, paint);
                    canvas.drawRect(right_bottom, paint);
                    break;
                case RIGHT:
                    canvas.drawRect(left_top, paint);
                    canvas.drawRect(left_bottom, paint);
                    break;
                case BOTTOM:
                    canvas.drawRect(left_top, paint);
                    canvas.drawRect(right_top, paint);
                    break;
                case TOP_LEFT:
                    canvas.drawRect(right_top, paint);
                    canvas.drawRect(left_bottom, paint);
                    canvas.drawRect(right_bottom, paint);
                    break;
                case TOP_RIGHT:
                    canvas.drawRect(left_top, paint);
                    canvas.drawRect(left_bottom, paint);
                    canvas.drawRect(right_bottom, paint);
                    break;
                case BOTTOM_LEFT:
                    canvas.drawRect(left_top, paint);
                    canvas.drawRect(right_top, paint);
                    canvas.drawRect(right_bottom, paint);
                    break;
                case BOTTOM_RIGHT:
                    canvas.drawRect(left_top, paint);
                    canvas.drawRect(right_top, paint);
                    canvas.drawRect(left_bottom, paint);
                    break;
            }

            // SRC_IN keeps the image only where the mask is already opaque, which clips it to the
            // shape drawn above.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect rect = new Rect(0, 0, width, height);
            canvas.drawBitmap(set, rect, rect, paint);
            canvas.restore();

            // Only the scaled copy made in this method is recycled. The caller's source is left
            // alone.
            if (set != source) {
                set.recycle();
            }

            return bitmap;
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * Joins every setting that affects the output. A subclass gets a different prefix because
     * getClass is used. For cornerType TOP, radius 20 and width 200 the key ends in
     * _TOP_round_20_width_200_height_0. The radius in the key is the configured one, not the
     * scaled one.
     */
    public final String buildCacheKey() {
        return new StringBuffer().append(getClass().getName())
                .append("_").append(cornerType.type)
                .append("_").append("round")
                .append("_").append(radius)
                .append("_").append("width")
                .append("_").append(targetWidth)
                .append("_").append("height")
                .append("_").append(targetHeight)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when their keys match, which keeps equals consistent with
        // hashCode and with the disk cache key.
        return o instanceof RoundedCenterCrop && ((RoundedCenterCrop) o).buildCacheKey().equals(buildCacheKey());
    }

    @Override
    public int hashCode() {
        return buildCacheKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Hashes the same key string, encoded with Glide's Key.CHARSET, so the disk cache
        // separates results by corner type, radius and target size.
        messageDigest.update(buildCacheKey().getBytes(Key.CHARSET));
    }

    public enum CornerType {
        /**
         * 全部，四个角都是圆角
         */
        ALL("ALL"),
        /**
         * 上部分的两个角是圆角，下部是直角
         */
        TOP("TOP"),
        /**
         * 左部分的两个角是圆角，右部是直角
         */
        LEFT("LEFT"),
        /**
         * 右部分的两个角是圆角，左部是直角
         */
        RIGHT("RIGHT"),
        /**
         * 下部分的两个角是圆角，上部是直角
         */
        BOTTOM("BOTTOM"),
        /**
         * 只有左上角是圆角
         */
        TOP_LEFT("TOP_LEFT"),
        /**
         * 只有右上角是圆角
         */
        TOP_RIGHT("TOP_RIGHT"),
        /**
         * 只有左下角是圆角
         */
        BOTTOM_LEFT("BOTTOM_LEFT"),
        /**
         * 只有右下角是圆角
         */
        BOTTOM_RIGHT("BOTTOM_RIGHT");


        /**
         * Text used in the cache key. Each constant's text matches its own name.
         */
        private final String type;

        CornerType(String type) {
            this.type = type;
        }
    }
}
