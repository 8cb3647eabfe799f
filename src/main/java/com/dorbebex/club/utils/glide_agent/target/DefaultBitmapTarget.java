/*
 * ImageView target for Bitmap loads: the placeholder and the error drawable are both shown padded
 * and CENTER_INSIDE over the default background color, and a loaded bitmap is shown unpadded and
 * center-cropped on a transparent background. With no separate failed style, this class never uses
 * the failed background color kept by the parent.
 */
package com.dorbebex.club.utils.glide_agent.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.utils.glide_agent.GlideConstance;

public class DefaultBitmapTarget extends SimpleCustomViewTarget<ImageView, Bitmap> {


    public DefaultBitmapTarget(@NonNull ImageView view) {
        super(view);
    }

    public DefaultBitmapTarget(@NonNull ImageView view, int defaultPadding, int defaultBackgroundColor) {
        super(view, defaultPadding, defaultBackgroundColor);
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        setDefaultState(placeholder);
    }

    /**
     * A failure reuses the loading look and only swaps in the error drawable.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setDefaultState(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        ImageView imageView = getView();
        imageView.setPadding(0, 0, 0, 0);
        imageView.setImageBitmap(resource);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_TRANSPARENT);
    }

    protected void setDefaultState(Drawable drawable) {
        ImageView imageView = getView();
        imageView.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(getDefaultBackgroundColor());
    }

    /**
     * Returns the application object from a static accessor, not the view's own context.
     */
    protected final HwFansApplication getContext() {
        return HwFansApplication.getContext();
    }
}
