/*
 * Glide calls transform with each decoded bitmap. equals, hashCode and updateDiskCacheKey all
 * derive from key(), so two configs with the same position and userId share cache entries and
 * differing ones do not. Set position and userId before the config goes into a load, since they
 * change its key.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Transformation for full pictures: a bitmap larger than a canvas can draw is scaled down to fit,
 * keeping its aspect ratio; the position and user it was loaded for are part of its cache key.
 */
public class ImageLoadConfig extends BitmapTransformation {
    public static final int MAX_SIDE = 4096;

    public int position;
    public int userId;

    public ImageLoadConfig setPosition(int position) {
        this.position = position;
        return this;
    }

    public ImageLoadConfig setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A bitmap within bounds on both sides is returned as it is. outWidth and outHeight are
        // never used.
        if (width <= MAX_SIDE && height <= MAX_SIDE) {
            return toTransform;
        }
        // The smaller ratio bounds both sides. For 8000x3000 it is min(0.512, 1.365) = 0.512,
        // giving 4096x1536.
        float scale = Math.min((float) MAX_SIDE / width, (float) MAX_SIDE / height);
        // Math.max keeps each side at least 1 pixel: for 100000x1 the height scales to 0.04,
        // truncates to 0 and is raised to 1.
        return Bitmap.createScaledBitmap(toTransform, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
    }

    public String key() {
        return "unnamed.ImageLoadConfig/" + position + "/" + userId;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageLoadConfig && ((ImageLoadConfig) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
