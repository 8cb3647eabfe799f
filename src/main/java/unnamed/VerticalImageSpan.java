package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The centred text icon of {@link VerticalImageSpan2} under the name some holders use.
 */
public class VerticalImageSpan extends VerticalImageSpan2 {
    public VerticalImageSpan(Context context, int resId, int verticalAlignment) {
        super(context, resId, verticalAlignment);
    }

    public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
        super(null, drawable, verticalAlignment);
    }
}
