/*
 * Routes every ready drawable through onDrawableReady; without an override it sets the drawable on
 * the image view just as the base class would.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image target whose loaded drawable goes to onDrawableReady, by default into the image view; a
 * caller overrides it to use the drawable elsewhere (a background).
 */
public class ViewDrawableTarget extends ViewImageTarget<ImageView> {

    public ViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Drawable resource) {
        onDrawableReady(resource);
    }

    public void onDrawableReady(Drawable drawable) {
        getView().setImageDrawable(drawable);
    }
}
