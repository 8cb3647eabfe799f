/*
 * Base ImageView target for Drawable loads with three looks: a padded CENTER_INSIDE placeholder
 * over the default background while loading, the same layout over the failed background on error,
 * and an unpadded CENTER_CROP image on a transparent background once ready. Subclasses change a
 * look by overriding setDefaultState, setFailedState or onResourceReady, and padding and colors
 * come from SimpleCustomViewTarget.
 */
package com.dorbebex.club.utils.glide_agent.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.utils.glide_agent.GlideConstance;

public class DefaultDrawableTarget extends SimpleCustomViewTarget<ImageView, Drawable> {

    public DefaultDrawableTarget(@NonNull ImageView view) {
        super(view);
    }

    /**
     * With this constructor the failed background is the same as the default one.
     */
    public DefaultDrawableTarget(@NonNull ImageView view, int defaultPadding, int defaultBackgroundColor) {
        super(view, defaultPadding, defaultBackgroundColor);
    }

    public DefaultDrawableTarget(@NonNull ImageView view, int defaultPadding, int defaultBackgroundColor, int failedBackgroundColor) {
        super(view, defaultPadding, defaultBackgroundColor, failedBackgroundColor);
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        setDefaultState(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setFailedState(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // GIF playback is started here; start() is called even when the GIF is already running.
        if (resource != null && resource instanceof GifDrawable) {
            ((GifDrawable) resource).start();
        }
        ImageView imageView = getView();
        // Clears the placeholder padding so the image fills the view edge to edge.
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_TRANSPARENT);
        imageView.setImageDrawable(resource);
    }

    protected void setDefaultState(Drawable drawable) {
        ImageView imageView = getView();
        imageView.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(getDefaultBackgroundColor());
    }

    /**
     * Same layout as the loading state; only the background color differs.
     */
    protected void setFailedState(Drawable drawable) {
        ImageView imageView = getView();
        imageView.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(getFailedBackgroundColor());
    }

    /**
     * Application object from a static accessor, not the view's context.
     */
    protected final HwFansApplication getContext() {
        return HwFansApplication.getContext();
    }
}
