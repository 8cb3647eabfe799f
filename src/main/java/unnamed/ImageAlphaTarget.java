/*
 * Image request target that sets a loaded drawable as an ImageView's background at a fixed alpha,
 * and paints the background black for the default state.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageAlphaTarget extends ImageViewRequestListener<ImageView> {
    /**
     * Alpha given to each delivered drawable, in Drawable's 0–255 range; the default of 255 leaves
     * it fully opaque.
     */
    public int alpha = 255;

    public ImageAlphaTarget(ImageView imageView) {
        super(imageView);
    }

    public ImageAlphaTarget(ImageView imageView, int alpha) {
        super(imageView);
        this.alpha = alpha;
    }

    @Override
    public void setResource(Drawable resource) {
        ImageView v = getView();
        resource.setAlpha(alpha);
        v.setBackground(resource);
    }

    @Override
    public void setDefaultState(Drawable placeholder) {
        ImageView v = getView();
        v.setBackgroundColor(Color.BLACK);
    }
}
