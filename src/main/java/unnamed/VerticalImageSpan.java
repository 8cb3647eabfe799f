/*
 * Builds a centred text icon either from a resource id, which is loaded and sized to its intrinsic
 * size first, or from a ready drawable, whose bounds stay as the caller set them until
 * setDrawableBounds changes them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * An icon inside a line of text, centred on the text like
 * {@link com.dorbebex.club.module.forum.spans.VerticalImageSpan}; made from a drawable resource or
 * a drawable, whose bounds the caller may set.
 */
public class VerticalImageSpan extends com.dorbebex.club.module.forum.spans.VerticalImageSpan {
    public VerticalImageSpan(Context context, int resId, int verticalAlignment) {
        this(context, loadDrawable(context, resId), verticalAlignment);
    }

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        this(null, drawable, verticalAlignment);
    }

    public VerticalImageSpan(Context context, Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public void setDrawableBounds(Rect bounds) {
        Drawable drawable = getDrawable();
        if (drawable != null && bounds != null) {
            drawable.setBounds(bounds);
        }
    }

    /**
     * A drawable whose bounds were never set has empty bounds and draws nothing, so the loaded one
     * gets its intrinsic size; 48 by 48 gives bounds 0,0,48,48.
     */
    private static Drawable loadDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
