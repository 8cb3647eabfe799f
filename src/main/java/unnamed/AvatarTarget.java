/*
 * Shows avatars in an ImageView through DrawableImageTarget: before a placeholder or error
 * drawable is passed on, the view's scale type is set to FIT_XY so that drawable fills the whole
 * view. Nothing here sets the scale type back for the loaded image.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Avatar target: the default avatar shown while loading or on failure is stretched over the whole
 * view, like the round avatar it stands for.
 */
public class AvatarTarget extends DrawableImageTarget {

    public AvatarTarget(ImageView view) {
        super(view);
    }

    @Override
    public void showPlaceholder(Drawable placeholder) {
        getView().setScaleType(ImageView.ScaleType.FIT_XY);
        super.showPlaceholder(placeholder);
    }

    @Override
    public void showError(Drawable errorDrawable) {
        getView().setScaleType(ImageView.ScaleType.FIT_XY);
        super.showError(errorDrawable);
    }
}
