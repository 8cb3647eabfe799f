/*
 * Sets FIT_XY on the image view before the parent target places the drawable, so the image fills
 * the view exactly and may lose its aspect ratio. Loading itself stays in DrawableImageTarget.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Stretches the loaded image over the whole view (FIT_XY).
 */
public class ScaledImageTarget extends DrawableImageTarget {

    public ScaledImageTarget(ImageView view, int loadingBackgroundColor, int placeholderPadding) {
        super(view, loadingBackgroundColor, placeholderPadding);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        getView().setScaleType(ImageView.ScaleType.FIT_XY);
        super.onResourceReady(resource, transition);
    }
}
