package unnamed;

import android.graphics.Color;

/**
 * Background colour and placeholder padding that ImageLoadUtils gives its view targets.
 */
public class ImageTargetDefaults {

    /** Light grey behind a placeholder or error image. */
    public static final int DEFAULT_BACKGROUND = Color.parseColor("#FFF2F2F2");

    /** Placeholders fill the view. */
    public static final int DEFAULT_STYLE = 0;

    /** Placeholders sit inside a small inset. */
    public static final int FIT_STYLE = DensityUtils.dpToPx(8f);
}
