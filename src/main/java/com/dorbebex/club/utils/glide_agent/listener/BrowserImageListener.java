/*
 * Glide request listener that puts a load's result into a ZoomImageView itself. It can show a
 * placeholder while loading and spin it if it is a RotateDrawable, shows a fixed failure drawable
 * on error, and on success picks a scale mode and zoom limit from the image size against the app
 * window. Both result callbacks return true, so Glide does not hand the result on to the request's
 * target. The one spin animator is shared state: it is removed on success, on failure, or when the
 * view leaves its window.
 */
package com.dorbebex.club.utils.glide_agent.listener;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.module.forum.widget.ZoomImageView;
import com.dorbebex.club.utils.glide_agent.GlideConstance;
import com.dorbebex.club.view.refresh.util.DensityUtil;

public class BrowserImageListener extends SimpleRequestListener<Drawable> {
    ZoomImageView zImageView;
    private ObjectAnimator animator;
    private boolean useAnimator = true;
    /**
     * Stops the spinner once the view leaves its window, then unregisters itself, so a later
     * re-attach of the same view is not watched again.
     */
    private View.OnAttachStateChangeListener attacheListener = new View.OnAttachStateChangeListener() {

        @Override
        public void onViewDetachedFromWindow(View v) {
            stopAnimator();
            zImageView.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // do nothing
        }
    };

    public BrowserImageListener(ZoomImageView zImageView) {
        this.zImageView = zImageView;
        this.zImageView.addOnAttachStateChangeListener(attacheListener);
    }

    public ZoomImageView getImageView() {
        return zImageView;
    }

    /**
     * Checked only when an animator is about to start; turning it off does not stop a spin that is
     * already running.
     */
    public void setUseAnimator(boolean useAnimator) {
        this.useAnimator = useAnimator;
    }

    /**
     * This is not a Glide callback, so the caller must invoke it when a load begins; the
     * placeholder is set first so the spin acts on the drawable the view shows.
     */
    public void onResourceLoading(@Nullable Drawable placeholder) {
        setDefaultState(placeholder);
        startAnimator(placeholder);
    }

    /**
     * Returning true marks the failure as handled, so the target's own onLoadFailed is not called.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        stopAnimator();
        setDefaultState(GlideConstance.DRAWABLE_DEFAULT_LOAD_FAILED);
        return true;
    }

    /**
     * Returning true keeps Glide from passing the resource to the target, which is why this method
     * sets the drawable and starts GIFs itself.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        stopAnimator();
        if (resource != null && resource instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) resource;
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
        // Narrow images stay at their own size, centred: on a 1080 px wide window any image under
        // 216 px wide takes this branch, with zoom capped at 3x.
        if (resource.getIntrinsicWidth() < DensityUtil.getAppWindowWidth() * 0.2f) {
            zImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            zImageView.setMaxScale(3F);
            zImageView.setImageDrawable(resource);
        } else {
            int realWidth = DensityUtil.getAppWindowWidth();
            int realHeight = DensityUtil.getAppWindowHeight();

            // cropScaleValue is (windowWidth / imageWidth) * (imageHeight / windowHeight); for a
            // 1080x1920 window and a 540x3840 image that is 2 * 2 = 4, which beats the floor of 3
            // and becomes the max zoom.
            float yScal = (resource.getIntrinsicHeight() * 1.0f) / realHeight;
            float xScal = (realWidth * 1.0f) / resource.getIntrinsicWidth();
            float cropScaleValue = xScal * yScal;
            zImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            zImageView.setImageScaleType(ImageView.ScaleType.MATRIX);
            zImageView.setImageDrawable(resource);
            float mMaxScale = Math.max(3F, cropScaleValue);
            zImageView.setMaxScale(mMaxScale);
        }
        return true;
    }

    protected void setDefaultState(Drawable drawable) {
        zImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        zImageView.setImageDrawable(drawable);
    }

    /**
     * Builds an animator only when none exists and the placeholder is a RotateDrawable; any other
     * placeholder stays still.
     */
    private void startAnimator(Drawable drawable) {
        if (!useAnimator) {
            return;
        }
        if (animator == null && (drawable instanceof RotateDrawable)) {
            animator = getRotateAnimator((RotateDrawable) drawable);
            animator.start();
        }
    }

    /**
     * Dropping the drawable's callback stops it asking the view to redraw, and nulling the field
     * lets the next onResourceLoading build a fresh animator.
     */
    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            RotateDrawable rotateDrawable = (RotateDrawable) animator.getTarget();
            if (rotateDrawable != null) {
                rotateDrawable.setCallback(null);
            }

            animator.setTarget(null);
            animator = null;
        }
    }

    /**
     * RotateDrawable maps levels 0..10000 onto its fromDegrees..toDegrees range, so each 600 ms
     * cycle is one full sweep, eased at both ends and repeated until stopAnimator cancels it.
     */
    private ObjectAnimator getRotateAnimator(RotateDrawable rotateDrawable) {
        ObjectAnimator animator = ObjectAnimator.ofInt(rotateDrawable, new RotateProperty(Integer.class, "RotateDrawableProperty"), 0, 10000);
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    public static class RotateProperty extends Property<RotateDrawable, Integer> {
        public RotateProperty(Class<Integer> type, String name) {
            super(type, name);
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
