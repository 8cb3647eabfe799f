/*
 * Shows a Glide-loaded drawable in an ImageView and fades it in. The loading and error states show
 * the placeholder with padding and a background color for that state. When the resource arrives,
 * onResourceReady starts an alpha animation on it and shows it with no padding and center-crop
 * scaling. One animator is kept in fadeAnimator. onResourceLoading and onResourceCleared cancel
 * and clear it, so the next ready resource gets a fresh fade.
 */
package unnamed;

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

public class ImageFadeTarget extends DrawableImageTarget {

    /**
     * When false, animateFadeIn returns at once and the drawable appears with no fade.
     */
    public boolean fadeEnabled = true;
    /**
     * Set only from the start of a fade until cancelFadeAnimation. While it is set, animateFadeIn
     * creates no new animator.
     */
    public ObjectAnimator fadeAnimator;

    public ImageFadeTarget(@NonNull ImageView view, int padding) {
        super(view, 0, padding);
    }

    public ImageFadeTarget(@NonNull ImageView view, int loadingBackgroundColor, int padding, int errorBackgroundColor) {
        super(view, loadingBackgroundColor, padding, errorBackgroundColor);
    }

    public ImageFadeTarget setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        return this;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        showErrorDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Fades the same drawable that is set on the view below. This does nothing when fading is
        // off or when this load already has an animator.
        animateFadeIn(resource);
        if (resource != null && resource instanceof GifDrawable) {
            GifDrawable drawable = (GifDrawable) resource;
            // An animated GIF is started here only if it is not already playing.
            if (!drawable.isRunning()) {
                drawable.start();
            }
        }
        final ImageView imageView = getView();
        // Removes the padding added for the placeholder so the loaded image fills the view.
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(resource);
    }

    @Override
    public void showLoadingDrawable(Drawable placeholder) {
        final ImageView imageView = getView();
        imageView.setPadding(getPlaceholderPadding(), getPlaceholderPadding(), getPlaceholderPadding(), getPlaceholderPadding());
        imageView.setImageDrawable(placeholder);
        imageView.setBackgroundColor(getLoadingBackgroundColor());
    }

    @Override
    public void showErrorDrawable(Drawable errorDrawable) {
        final ImageView imageView = getView();
        imageView.setPadding(getPlaceholderPadding(), getPlaceholderPadding(), getPlaceholderPadding(), getPlaceholderPadding());
        imageView.setImageDrawable(errorDrawable);
        imageView.setBackgroundColor(getErrorBackgroundColor());
    }

    public final ObjectAnimator createFadeAnimator(Drawable drawable) {
        ObjectAnimator translationX;
        // Animates the drawable's alpha from 0 (transparent) to 255 (opaque) over 600 ms through
        // AlphaProperty, easing in and out.
        translationX = ObjectAnimator.ofInt(drawable, new AlphaProperty(Integer.class, "alpha"), 0x00,
                0xFF);
        translationX.setDuration(600);
        translationX.setInterpolator(new AccelerateDecelerateInterpolator());
        return translationX;
    }

    public final void animateFadeIn(Drawable drawable) {
        if (!fadeEnabled) {
            return;
        }
        if (drawable == null) {
            return;
        }

        if (fadeAnimator == null) {
            fadeAnimator = createFadeAnimator(drawable);
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                // Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so this flag
                // keeps a cancelled fade from switching the background to the loaded color.
                boolean cancelled = false;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        getView().setBackgroundColor(ColorConstants.loadedBackgroundColor);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fadeAnimator.start();
        }
    }

    public final void cancelFadeAnimation() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            // Clears the drawable's callback and detaches the target so the animator no longer
            // refers to the old drawable.
            Drawable target = (Drawable) fadeAnimator.getTarget();
            if (target != null) {
                target.setCallback(null);
                fadeAnimator.setTarget(null);
            }
            // Clearing the field lets the next animateFadeIn build a new animator.
            fadeAnimator = null;
        }
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        super.onResourceCleared(placeholder);
        cancelFadeAnimation();
    }

    @Override
    public void onResourceLoading(@Nullable Drawable placeholder) {
        // Cancels any fade still running from an earlier resource before the placeholder is shown.
        cancelFadeAnimation();
        showLoadingDrawable(placeholder);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static class AlphaProperty extends Property<Drawable, Integer> {

        public AlphaProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(Drawable object) {
            return object.getAlpha();
        }

        @Override
        public void set(Drawable object, Integer value) {
            object.setAlpha(value);
        }
    }

}
