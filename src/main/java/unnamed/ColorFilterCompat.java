/*
 * Builds a ColorFilter that tints with one color under a BlendModeCompat mode, using
 * BlendModeColorFilter on Android Q (API 29) and later and PorterDuffColorFilter on older
 * releases.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ColorFilter 包装
 *
 * 基于平台版本创建 ColorFilter
 *
 * 在 Android 10（29）及以上使用 BlendModeColorFilter，否则使用 PorterDuffColorFilter
 *
 * @see ColorFilter
 * @see PorterDuffColorFilter
 */
public class ColorFilterCompat {

    @Nullable
    public static ColorFilter createColorFilter(int color, @NonNull BlendModeCompat mode) {
        // BlendMode and BlendModeColorFilter exist only from API 29, so older devices must take
        // the PorterDuff path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendMode framework =
                    BlendModeUtils.toBlendMode(mode);
            // Returns null when BlendModeUtils finds no framework mode for the given compat mode,
            // so callers must handle a null filter; the older branch below does the same.
            return framework != null ? new BlendModeColorFilter(color, framework) : null;
        } else {
            PorterDuff.Mode framework =
                    BlendModeUtils.toPorterDuffMode(mode);
            return framework != null ? new PorterDuffColorFilter(color, framework) : null;
        }
    }
}
