/*
 * ImageView target that fades each loaded drawable in from alpha 0 to 255 over 600 ms,
 * center-cropped without padding, while placeholders and errors are shown padded over the default
 * or failed background color. The fade runs only on API 19 and up, because it reads Drawable
 * alpha; below that the image appears at once. onResourceReady creates the single animator field
 * if it is empty, and onResourceLoading and onResourceCleared cancel it and clear it. The
 * background stays behind the image until a fade runs to its end without being cancelled; only
 * then is it set to transparent.
 */
package com.dorbebex.club.utils.glide_agent.target;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.utils.glide_agent.GlideConstance;

public class AnimFallTarget extends DefaultDrawableTarget {
    private ObjectAnimator animator;
    /**
     * When false, no fade runs and the background left by the last default or failed state is
     * never cleared.
     */
    private boolean withAnim = true;

    public AnimFallTarget(@NonNull ImageView view, int defaultBackgroundColor) {
        super(view, 0, defaultBackgroundColor);
    }

    public AnimFallTarget(@NonNull ImageView view, int defaultPadding, int defaultBackgroundColor, int failedBackgroundColor) {
        super(view, defaultPadding, defaultBackgroundColor, failedBackgroundColor);
    }

    public AnimFallTarget setWithAnim(boolean withAnim) {
        this.withAnim = withAnim;
        return this;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setFailedState(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        startAnimator(resource);
        if (resource != null && resource instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) resource;
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
        ImageView imageView = getView();
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(resource);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        super.onResourceCleared(placeholder);
        stopAnimator();
    }

    /**
     * Without this reset the field would stay set after the last fade finished, and the next
     * onResourceReady would skip the fade for the new image.
     */
    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        stopAnimator();
        setDefaultState(placeholder);
    }

    /**
     * Unlike the parent, the failed and default states here leave the scale type alone, so a view
     * that last showed an image keeps CENTER_CROP.
     */
    @Override
    protected void setFailedState(Drawable drawable) {
        ImageView imageView = getView();
        imageView.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(getFailedBackgroundColor());
    }

    @Override
    protected void setDefaultState(Drawable drawable) {
        ImageView imageView = getView();
        imageView.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(getDefaultBackgroundColor());
    }

    private void startAnimator(Drawable drawable) {
        if (!withAnim) {
            return;
        }
        if(drawable == null){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 API19
            // The field is cleared only by stopAnimator, so a fade that has finished still blocks
            // a new one until the next loading or clear callback.
            if (animator == null) {
                animator = getAlphaAnim(drawable);
                animator.addListener(new Animator.AnimatorListener() {
                    // cancel() reports onAnimationCancel before onAnimationEnd, so this flag keeps
                    // a cancelled fade from clearing the background.
                    boolean isCancle = false;

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!isCancle) {
                            getView().setBackgroundColor(GlideConstance.COLOR_BACKGROUND_TRANSPARENT);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isCancle = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            // The target is the drawable the fade ran on; dropping its callback stops it asking
            // the view to redraw.
            Drawable drawable = (Drawable) animator.getTarget();
            if (drawable != null) {
                drawable.setCallback(null);
                animator.setTarget(null);
            }
            animator = null;
        }
    }

    private ObjectAnimator getAlphaAnim(Drawable drawable) {
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, new AlphaProperty(Integer.class, "alpha"), 0, 255);
        animator.setDuration(600);
        //设置插值器
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * Drawable.getAlpha exists only from API 19, which is why this is marked KITKAT and
     * startAnimator checks the SDK level.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class AlphaProperty extends Property<Drawable, Integer> {
        public AlphaProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public void set(Drawable object, Integer value) {
            object.setAlpha(value);
        }

        @Override
        public Integer get(Drawable object) {
            return object.getAlpha();
        }
    }

}
