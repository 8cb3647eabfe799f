/*
 * Glide hands the loaded drawable to setResource. setResource picks a scale type and a maximum
 * zoom by comparing the drawable's intrinsic size with the screen size.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dorbebex.club.module.forum.widget.ZoomImageView;

/**
 * Shows a full picture in a ZoomImageView: a narrow picture unscaled with zoom up to 3x, any other
 * fitted to the view with a max zoom that lets a long picture be read at full width.
 */
public class ImageLoadListener extends ViewImageTarget<ZoomImageView> {

    public ImageLoadListener(ZoomImageView view) {
        super(view);
    }

    @Override
    public void setResource(Drawable resource) {
        ZoomImageView view = getView();
        int windowWidth = DensityUtils.getScreenWidth();
        int windowHeight = DensityUtils.getScreenHeight();
        // The threshold is a fifth of the screen width. On a 1080-pixel screen, any picture under
        // 216 pixels wide takes this branch.
        if (resource.getIntrinsicWidth() < windowWidth * 0.2f) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setMaxScale(3f);
            view.setImageDrawable(resource);
        } else {
            // Width fill ratio times the height-to-window ratio: 540x4000 in 1080x2000 gives 4.
            float cropScale = (windowWidth * 1.0f / resource.getIntrinsicWidth()) * (resource.getIntrinsicHeight() * 1.0f / windowHeight);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageScaleType(ImageView.ScaleType.MATRIX);
            view.setImageDrawable(resource);
            // The cap never drops below 3: a 1080x1000 picture on a 1080x2000 screen gives 0.5, so
            // the cap stays at 3.
            view.setMaxScale(Math.max(3f, cropScale));
        }
    }
}
