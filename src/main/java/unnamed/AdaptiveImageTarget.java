/*
 * An image target that fits the whole loaded image inside the view with FIT_CENTER instead of
 * cropping it. The loading colour and padding are passed through to DrawableImageTarget.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the whole loaded image inside the view (FIT_CENTER) instead of cropping it.
 */
public class AdaptiveImageTarget extends DrawableImageTarget {

    public AdaptiveImageTarget(ImageView view) {
        super(view);
    }

    public AdaptiveImageTarget(ImageView view, int loadingBackgroundColor, int placeholderPadding) {
        super(view, loadingBackgroundColor, placeholderPadding);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The scale type is set before super shows the drawable, so the image is never drawn with
        // the placeholder's scale type.
        getView().setScaleType(ImageView.ScaleType.FIT_CENTER);
        super.onResourceReady(resource, transition);
    }
}
