/*
 * Resolves a color resource id to a color int through ContextCompat, using the given context's
 * resources.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 按当前主题（日间 / 夜间）取颜色
 */
public class ContextColorHelper {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
