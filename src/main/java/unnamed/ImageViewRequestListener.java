/*
 * Ties one ImageView to Glide's request events. onResourceLoading shows the placeholder and starts
 * a rotation. onLoadFailed and onResourceReady stop the rotation before showing their result.
 * Subclasses decide in setResource how a loaded drawable is shown. The animator field is the
 * shared state: startAnimation, stopAnimation and the detach listener all go through it, so at
 * most one spin runs per listener.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that drives an ImageView directly. A RotateDrawable placeholder spins while
 * loading, and both failure and success stop the spin.
 */
public abstract class ImageViewRequestListener<T extends ImageView> extends GlideRequestListener<Drawable> {

    public T imageView;
    /**
     * Null whenever no rotation is running, and stopAnimation always resets it to null.
     */
    public ObjectAnimator animator;
    public View.OnAttachStateChangeListener attachListener;
    /**
     * Read only in startAnimation, so turning it off does not stop a spin that is already running.
     */
    public boolean animationEnabled = true;

    public ImageViewRequestListener(T imageView) {
        // The listener is built before imageView is assigned. That works because its callbacks
        // fire only after the registration below.
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching stops the spin and unregisters this listener, so after a reattach a
                // later detach no longer stops animation.
                stopAnimation();
                getView().removeOnAttachStateChangeListener(this);
            }
        };

        this.imageView = imageView;
        this.imageView.addOnAttachStateChangeListener(attachListener);
    }

    public T getView() {
        return this.imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Stops the spin, then shows the default drawable with the same CENTER_INSIDE layout a
        // placeholder gets, not Glide's own error drawable.
        stopAnimation();
        setDefaultState(ColorConstants.defaultDrawable);
        // Returning true tells Glide the event is handled, so Glide does not update the target
        // itself.
        return true;
    }

    public void onResourceLoading(@Nullable Drawable placeholder) {
        // The placeholder is on the view before it starts rotating. A placeholder that is not a
        // RotateDrawable is shown without animation.
        setDefaultState(placeholder);
        startAnimation(placeholder);
    }


    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The placeholder's spin ends before the real image replaces it.
        stopAnimation();

        // A GifDrawable does not animate until started; it is started only if not already running.
        if (resource != null && resource instanceof GifDrawable) {//Gif处理
            GifDrawable gifDrawable = (GifDrawable) resource;
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
        setResource(resource);
        return true;
    }

    public abstract void setResource(Drawable resource);

    public void setDefaultState(Drawable placeholder) {
        // CENTER_INSIDE scales a placeholder down to fit the view but never enlarges it.
        getView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        getView().setImageDrawable(placeholder);
    }


    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public final void startAnimation(Drawable placeholder) {
        if (!this.animationEnabled) {
            return;
        }

        // At most one animator exists at a time, and only RotateDrawable placeholders are
        // animated.
        if (this.animator == null && placeholder instanceof RotateDrawable) {
            this.animator = this.createAnimator((RotateDrawable) placeholder);
            this.animator.start();
        }
    }

    public final void stopAnimation() {
        if (this.animator != null) {
            // Cancelling first means no further level updates reach the drawable while it is being
            // released.
            this.animator.cancel();
            // The target is always a RotateDrawable, because createAnimator is the only place
            // animators are built.
            RotateDrawable drawable = (RotateDrawable) this.animator.getTarget();
            if (drawable != null) {
                // Clearing the callback detaches the drawable from the view's invalidation, and
                // setTarget(null) then drops the animator's reference to it.
                drawable.setCallback(null);
            }

            this.animator.setTarget(null);
            this.animator = null;
        }
    }

    public final ObjectAnimator createAnimator(final RotateDrawable drawable) {
        // Levels 0 to 10000 span a RotateDrawable's full rotation range. That gives one sweep
        // every 600 ms, repeating until cancel().
        ObjectAnimator animator = ObjectAnimator.ofInt(
                drawable,
                new RotationProperty(Integer.class, "RotateDrawableProperty"),
                0, 10000
        ).setDuration(600);
        // Each sweep eases in and out, so the spin slows at the start and end of every turn.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    /**
     * Lets ObjectAnimator drive the drawable level directly instead of looking up a setter by
     * name.
     */
    public static class RotationProperty extends Property<RotateDrawable, Integer> {
        public RotationProperty(Class<Integer> clazz, String name) {
            super(clazz, name);
        }

        @Override
        public void set(RotateDrawable object, Integer value) {
            object.setLevel(value);
        }

        @Override
        public Integer get(RotateDrawable object) {
            return object.getLevel();
        }
    }
}
