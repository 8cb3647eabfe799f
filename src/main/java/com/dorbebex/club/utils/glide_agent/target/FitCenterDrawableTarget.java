/*
 * DefaultDrawableTarget that shows a loaded image with FIT_CENTER instead of cropping it, so the
 * whole image stays visible and any unfilled area shows the transparent background. The loading
 * and failure looks are inherited unchanged.
 */
package com.dorbebex.club.utils.glide_agent.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.utils.glide_agent.GlideConstance;

public class FitCenterDrawableTarget extends DefaultDrawableTarget {

    public FitCenterDrawableTarget(@NonNull ImageView view) {
        super(view);
    }

    public FitCenterDrawableTarget(@NonNull ImageView view, int defaultPadding, int defaultBackgroundColor) {
        super(view, defaultPadding, defaultBackgroundColor);
    }

    public FitCenterDrawableTarget(@NonNull ImageView view, int defaultPadding, int defaultBackgroundColor, int failedBackgroundColor) {
        super(view, defaultPadding, defaultBackgroundColor, failedBackgroundColor);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Starts GIF playback on delivery as the parent does, calling start() even when the GIF is
        // already running.
        if (resource != null && resource instanceof GifDrawable) {
            ((GifDrawable) resource).start();
        }
        ImageView imageView = getView();
        // Placeholder padding is removed before the fitted image is shown.
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_TRANSPARENT);
        imageView.setImageDrawable(resource);
    }
}
