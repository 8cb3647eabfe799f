/*
 * Sets CENTER_CROP on the image view before the parent target places the drawable, so the scale
 * type is already in place when the image appears. The loading colour and padding go unchanged to
 * DrawableImageTarget.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Target for images whose corners the request rounds: the rounded bitmap is centred and cropped so
 * its corners stay at the view's corners.
 */
public class RoundedImageTarget extends DrawableImageTarget {

    public RoundedImageTarget(ImageView view, int loadingBackgroundColor, int placeholderPadding) {
        super(view, loadingBackgroundColor, placeholderPadding);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        getView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.onResourceReady(resource, transition);
    }
}
