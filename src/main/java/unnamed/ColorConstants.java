/*
 * Holds the shared colours, drawables and padding for image placeholders. Most fields are aliases
 * of three colours, two drawables and one padding, so changing a base value changes every alias
 * with it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Colours, drawables and paddings that image rows show while a picture loads, after it loads and
 * when it fails. Paddings are in pixels.
 */
public final class ColorConstants {
    /** Light grey behind a picture that is loading. */
    public static final int PLACEHOLDER_COLOR = Color.parseColor("#FFF2F2F2");
    /** Darker grey behind a picture that failed. */
    public static final int ERROR_COLOR = Color.parseColor("#FFDDDDDD");
    /** Nothing behind a loaded picture. */
    public static final int LOADED_COLOR = Color.TRANSPARENT;

    /**
     * Aliases of PLACEHOLDER_COLOR, computed once when the class loads.
     */
    public static final int PLACEHOLDER_BACKGROUND_COLOR = PLACEHOLDER_COLOR;
    public static final int PLACEHOLDER_BG_COLOR = PLACEHOLDER_COLOR;
    public static final int DEFAULT_BACKGROUND_COLOR = PLACEHOLDER_COLOR;
    public static final int DEFAULT_COLOR = PLACEHOLDER_COLOR;
    public static final int IMAGE_BACKGROUND = PLACEHOLDER_COLOR;
    public static final int placeholderColor = PLACEHOLDER_COLOR;
    public static final int placeholderBackgroundColor = PLACEHOLDER_COLOR;
    public static final int defaultBgColor = PLACEHOLDER_COLOR;
    public static final int loadedBgColor = LOADED_COLOR;
    public static final int loadedBackgroundColor = LOADED_COLOR;

    /**
     * One ColorDrawable instance each, handed to every caller: a change to its state, such as
     * alpha or bounds, shows wherever it is in use.
     */
    public static final Drawable LOADING_DRAWABLE = new ColorDrawable(PLACEHOLDER_COLOR);
    public static final Drawable ERROR_DRAWABLE = new ColorDrawable(ERROR_COLOR);
    public static final Drawable loadingDrawable = LOADING_DRAWABLE;
    public static final Drawable defaultDrawable = LOADING_DRAWABLE;
    public static final Drawable DEFAULT_PLACEHOLDER = LOADING_DRAWABLE;
    public static final Drawable failedDrawable = ERROR_DRAWABLE;

    /** Inset of a placeholder icon inside its image view. */
    public static final int PADDING = DensityUtils.dp2px(24);
    public static final int defaultPadding = PADDING;
    public static final int placeholderPadding = PADDING;
    public static final int clickIconPadding = PADDING;

    /**
     * No instances; only the static fields are used.
     */
    private ColorConstants() {
    }
}
