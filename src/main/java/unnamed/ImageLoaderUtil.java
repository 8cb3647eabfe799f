/*
 * Each alias forwards to exactly one ImageLoadUtils method, and an alias's name does not tell
 * which one.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载：与 ImageLoadUtils 相同，另有以下别名
 */
public class ImageLoaderUtil extends ImageLoadUtils {

    /**
     * A picture with rounded corners of the given radius.
     */
    public static void loadImage(Context context, String url, ImageView view, int radius) {
        loadRounded(context, url, view, radius);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        // Goes through the same loadScaled as loadMedal.
        loadScaled(context, url, view);
    }

    public static void loadCircleImage(Context context, String url, ImageView view) {
        // loadCircleImage and load both go through loadAvatar.
        loadAvatar(context, url, view);
    }

    public static void load(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    public static void loadMedal(Context context, String url, ImageView view) {
        // Goes through loadScaled, like the three-argument loadImage.
        loadScaled(context, url, view);
    }
}
