/*
 * Extends DrawableImageTarget so that, once Glide delivers the picture, the view's background is
 * set to a fixed colour that shows through transparent parts. Calling setEnabled(false) before the
 * load skips that step.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps a background colour behind the loaded image while enabled (for pictures with transparent
 * parts); disabled, it behaves like DrawableImageTarget.
 */
public class ColorBackgroundTarget extends DrawableImageTarget {
    public final int backgroundColor;
    public boolean enabled = true;

    public ColorBackgroundTarget(ImageView view, int backgroundColor) {
        super(view, backgroundColor, 0);
        this.backgroundColor = backgroundColor;
    }

    public ColorBackgroundTarget setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        super.onResourceReady(resource, transition);
        // Set after super has handled the drawable; when disabled, the background is left as it
        // was.
        if (enabled) {
            getView().setBackgroundColor(backgroundColor);
        }
    }
}
