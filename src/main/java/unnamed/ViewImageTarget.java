/*
 * The adapter calls onResourceLoading before the request; this shows the placeholder centred and
 * starts a spinner for a RotateDrawable. Glide then calls onLoadFailed or onResourceReady, which
 * stop the spinner and show the error image or the result. Subclasses change where the result goes
 * by overriding setResource.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;

/**
 * Glide listener of the picture browsers that shows a load in its image view itself: the loading
 * drawable (spinning when it is a RotateDrawable) while loading, the error image on failure, the
 * picture when it is ready.
 */
public class ViewImageTarget<T extends ImageView> extends GlideRequestListener<Drawable> {

    public T view;
    public ObjectAnimator animator;
    /**
     * When false, no spinner is started.
     */
    public boolean animated = true;

    public ViewImageTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** Called by the adapter before the request starts. */
    public void onResourceLoading(Drawable placeholder) {
        setDefaultState(placeholder);
        startAnimation(placeholder);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        stopAnimation();
        onError(ResourceUtils.getDrawable(R.mipmap.ic_huafans_diable));
        // Returning true tells Glide the listener handled the result, so the request's own target
        // is not updated.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        stopAnimation();
        // The target is bypassed and would not start a GIF, so it is started here; otherwise it
        // would show one still frame.
        if (resource instanceof GifDrawable && !((GifDrawable) resource).isRunning()) {
            ((GifDrawable) resource).start();
        }
        setResource(resource);
        return true;
    }

    public void setResource(Drawable resource) {
        getView().setImageDrawable(resource);
    }

    public void setDefaultState(Drawable placeholder) {
        // The result keeps this scale type too, since setResource changes only the drawable.
        getView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        getView().setImageDrawable(placeholder);
    }

    public void onError(Drawable errorDrawable) {
        setDefaultState(errorDrawable);
    }

    public final void startAnimation(Drawable placeholder) {
        // The null check keeps a second loading call from starting a second animator; a
        // placeholder of any other type just stays still.
        if (animated && animator == null && placeholder instanceof RotateDrawable) {
            // Levels 0 to 10000 turn a RotateDrawable through its whole range, once every 600 ms.
            animator = ObjectAnimator.ofInt((RotateDrawable) placeholder, new RotateProperty(Integer.class, "RotateDrawableProperty"), 0, 10000);
            animator.setDuration(600);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the target drops the animator's reference to the drawable, and clearing the
            // field lets the next load start a fresh animator.
            animator.setTarget(null);
            animator = null;
        }
    }

    /** Lets an animator drive a RotateDrawable's level. */
    public static class RotateProperty extends Property<RotateDrawable, Integer> {
        public RotateProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public void set(RotateDrawable object, Integer value) {
            // Each animated value becomes the drawable's level, which RotateDrawable turns into an
            // angle.
            object.setLevel(value);
        }

        @Override
        public Integer get(RotateDrawable object) {
            return object.getLevel();
        }
    }
}
