package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

/**
 * Thin factory around the platform Icon API.
 */
public final class IconFactory {

    /**
     * Creates an adaptive icon from the given bitmap.
     *
     * @param bitmap the bitmap to construct with
     * @return the constructed icon
     */
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        // Icon.createWithAdaptiveBitmap exists only on API 26 and later, so callers on older
        // devices must not reach this line.
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
