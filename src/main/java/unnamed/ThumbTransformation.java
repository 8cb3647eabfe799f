/*
 * A Glide transformation that ignores the requested size and shrinks only pictures wider or taller
 * than MAX_SIDE, keeping their aspect ratio.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales a share picture down to a thumbnail of at most MAX_SIDE pixels a side, small enough for
 * the share channels' thumbnail limit.
 */
public class ThumbTransformation extends BitmapTransformation {
    public static final int MAX_SIDE = 150;
    public static final String ID = "unnamed.ThumbTransformation";

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        if (width <= MAX_SIDE && height <= MAX_SIDE) {
            return toTransform;
        }
        // The smaller ratio fits the longer side: 600x300 gives min(0.25, 0.5) = 0.25, which makes
        // 150x75.
        float scale = Math.min((float) MAX_SIDE / width, (float) MAX_SIDE / height);
        // The max(1, ...) keeps a thin picture from losing a side: 3000x10 scales by 0.05 to
        // 150x0.5, which truncates to 0 and becomes 1.
        return Bitmap.createScaledBitmap(toTransform, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The cache key, equals and hashCode depend only on ID, because every instance transforms
        // the same way, so Glide treats all instances as one transformation.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
